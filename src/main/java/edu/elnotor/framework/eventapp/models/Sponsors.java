/*
 * Holds sponsors as a DataObject, pairing an id and the raw JSON string with a public list of
 * parsed Sponsor entries that callers fill.
 */
package edu.elnotor.framework.eventapp.models;

import edu.elnotor.framework.eventapp.models.jsonmodels.Sponsor;

import java.util.ArrayList;

public class Sponsors implements DataObject{
	/**
	 * Defaults to "1" unless a constructor or setId replaces it.
	 */
	public String ID="1";
	public String json;
	public ArrayList<Sponsor> sponsors=new ArrayList<Sponsor>();
	
	public Sponsors(){
		
	}
	public Sponsors(String json){
		this.json=json;
	}
	public Sponsors(String ID,String json){
		this.ID=ID;
		this.json=json;
	}
	@Override
	public String getId() {
		return ID;
	}

	@Override
	public String getJson() {
		return json;
	}

	/**
	 * Returns the list itself, so additions made through it change this object.
	 */
	public ArrayList<Sponsor> getSponsors() {
		return sponsors;
	}
	public void setId(String iD) {
		ID=iD;
	}

	public void setJson(String json) {
		this.json=json;
	}
	@Override
	public String toString() {
		return "Sponsors{ID='" + ID + "', sponsors=" + sponsors + "}";
	}

}
