/*
 * Holds one feedback question with its answer and rating, and turns the answer into a string map
 * for posting through getFeedbackPost. The constructors fill progressively more fields, and only
 * the widest one sets sessionId. Every getFeedbackPost call writes into the same map instance held
 * by the object, so the returned maps are shared and keep entries from earlier calls.
 */
package edu.elnotor.framework.eventapp.models.jsonmodels;

import java.util.HashMap;

/**
 * Describes a feedback model object including constructors.
 */
public class Feedback implements JsonModel {

    private String id;
    private int sessionId;
    private String question;
    private String questionType;
    /**
     * mandatory starts as an empty string and rating as zero; the five-argument constructor keeps
     * rating at zero and leaves answer null.
     */
    private String mandatory  = "";
    private String answer;
    private int rating = 0;
    private String order;

    // Fully qualified because this package has its own Map model class
    private java.util.Map<String, String> feedbackItemMap = new HashMap<>();
    private String added;

    /**
     * Construct a default object with empty fields.
     */
    public Feedback() {

    }

    public Feedback(String id, String question, String questionType, String mandatory, String order) {
        // Runs the empty default constructor; the field initializers above apply either way, so
        // each object gets its own map.
        this();
        this.id = id;
        this.question = question;
        this.questionType = questionType;
        this.mandatory = mandatory;
        this.order = order;
    }

    public Feedback(String id, String question, String questionType, String mandatory, String order,
                    String answer, int rating) {
        this();
        this.id = id;
        this.question = question;
        this.questionType = questionType;
        this.mandatory = mandatory;
        this.order = order;
        this.answer = answer;
        this.rating = rating;
    }

    public Feedback(String id, String question, String questionType, String mandatory, String order,
                    String answer, int rating, String added) {
        this();
        this.id = id;
        this.question = question;
        this.questionType = questionType;
        this.mandatory = mandatory;
        this.order = order;
        this.answer = answer;
        this.rating = rating;
        this.added = added;
    }

    /**
     * The only constructor that sets sessionId; the others leave it at zero.
     */
    public Feedback(String id, int sessionId, String question, String questionType, String mandatory, String order,
                    String answer, int rating, String added) {
        this();
        this.id = id;
        this.sessionId = sessionId;
        this.question = question;
        this.questionType = questionType;
        this.mandatory = mandatory;
        this.order = order;
        this.answer = answer;
        this.rating = rating;
        this.added = added;
    }

    /**
     * The rating is sent as its decimal text, so an unset rating appears as "0", and a null
     * question or answer is stored as a null value. sessionid comes from the argument, not from
     * the int sessionId field.
     */
    public java.util.Map<String, String> getFeedbackPost(String sessionid) {
        feedbackItemMap.put("sessionid", sessionid);
        feedbackItemMap.put("question", question);
        feedbackItemMap.put("answer", answer);
        feedbackItemMap.put("rating", Integer.toString(rating));
        return feedbackItemMap;
    }

    /**
     * Adds a userid entry to the shared map; a later call to the one-argument overload leaves that
     * entry in place, since keys are only overwritten, never removed.
     */
    public java.util.Map<String, String> getFeedbackPost(String sessionid, String userid) {
        feedbackItemMap.put("sessionid", sessionid);
        feedbackItemMap.put("userid", userid);
        feedbackItemMap.put("question", question);
        feedbackItemMap.put("answer", answer);
        feedbackItemMap.put("rating", Integer.toString(rating));
        return feedbackItemMap;
    }


    @Override
    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }


    /**
     * Returns the same string as getMandatory rather than a boolean; an object built with the
     * no-argument constructor gives an empty string.
     */
    public String isMandatory() {
        return mandatory;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * Alias of getQuestionType.
     */
    public String getQuestion_Type() {
        return this.questionType;
    }

    public String getMandatory() {
        return this.mandatory;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getAdded() {
        return this.added;
    }

    /**
     * Resets the answer to an empty string rather than null and the rating to zero; maps returned
     * earlier keep the old values until getFeedbackPost is called again.
     */
    public void clearAnswers() {
        this.answer = "";
        this.rating = 0;
    }
}
