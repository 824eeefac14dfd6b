/*
 * Holds sponsor levels as a DataObject. The id and raw JSON are exposed through getId and getJson,
 * while the parsed SponsorLevel entries live in a public list that callers fill.
 */
package edu.elnotor.framework.eventapp.models;

import edu.elnotor.framework.eventapp.models.jsonmodels.SponsorLevel;

import java.util.ArrayList;

public class SponsorLevels implements DataObject{
	/**
	 * Defaults to "1" unless a constructor or setId replaces it.
	 */
	public String ID="1";
	public String json;
	public ArrayList<SponsorLevel> sponsorLevels=new ArrayList<SponsorLevel>();
	
	public SponsorLevels(){
		
	}
	public SponsorLevels(String json){
		this.json=json;
	}
	public SponsorLevels(String ID,String json){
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

	public ArrayList<SponsorLevel> getSponsorLevels() {
		return sponsorLevels;
	}
	public void setId(String iD) {
		ID=iD;
	}

	public void setJson(String json) {
		this.json=json;
	}
	@Override
	public String toString() {
		// The raw json is left out of this text.
		return "SponsorLevels{ID='" + ID + "', sponsorLevels="
				+ sponsorLevels + "}";
	}

}
