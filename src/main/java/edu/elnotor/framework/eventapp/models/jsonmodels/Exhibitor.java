package edu.elnotor.framework.eventapp.models.jsonmodels;

/**
 * Describes an exhibitor model object that will be used to make sure the Json key
 * pairs from the server are stored in the appropriate variables.
 */
public class Exhibitor implements JsonModel, Comparable<Exhibitor> {

    public String id;
    public String company;
    public String description;
    public String contract;
    public String email;
    public String phone;
    public String room;
    public String added;

    /**
     * Construct a default object with empty fields.
     */
    public Exhibitor() {
    }

    /**
     * Construct an object using the following parameters.
     *
     * @param id          The unique identifier of the exhibitor.
     * @param company     The organization that represents the exhibitor.
     * @param room        The room number that the organization is located in.
     * @param description The description of the organization.
     * @param contact     The name of a possible contract.
     * @param email       The email of the possible contract.
     * @param phone       The phone number of an above mentioned contract.
     */
    public Exhibitor(String id, String company, String room,
                     String description, String contact,
                     String email, String phone, String added) {

        this.id = id;
        this.company = company;
        this.description = description;
        // The contact parameter is stored in the field contract. getContact and setContact use
        // that same field, and toString prints it under "contract".
        this.contract = contact;
        this.email = email;
        this.phone = phone;
        this.room = room;
        this.added = added;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getCompany() {
        return company;
    }

    public String getContact() {
        return contract;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAdded() {
        return this.added;
    }

    public String getRoom() {
        return room;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContact(String contact) {
        this.contract = contact;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    /**
     * The room value is printed under the label "rooms".
     */
    @Override
    public String toString() {
        return "Exhibitor{" +
                "id='" + id + '\'' +
                ", company='" + company + '\'' +
                ", description='" + description + '\'' +
                ", contract='" + contract + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", rooms='" + room + '\'' +
                ", added='" + added + '\'' +
                '}';
    }

    /**
     * Orders exhibitors by company name with case-sensitive String ordering, so uppercase names
     * come before lowercase ones ("Zeta" before "alpha"). Both company values must be non-null or
     * this throws NullPointerException.
     */
    @Override
    public int compareTo(Exhibitor another) {
        return getCompany().compareTo(another.getCompany());
    }
}
