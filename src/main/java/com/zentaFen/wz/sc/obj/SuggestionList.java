/*
 * Keeps an ordered list of Suggestion objects, either empty or parsed from a JSON array whose
 * objects carry an int under "u" and a string under "m". New entries always go on the end, nulls
 * are dropped, and addSuggestionList copies another list's entries one by one through the same
 * path. Index lookups return null instead of throwing when the index is out of range.
 */
package com.zentaFen.wz.sc.obj;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionList {
    //多个Suggestion对象，用这个字符串来分隔
    public static final String SEPARATOR_SUGGESTION_LIST = "#//#";
    
    private LinkedList<Suggestion> suggestionList;
    
    public SuggestionList() {
        suggestionList = new LinkedList<Suggestion>();
    }
    
    public SuggestionList(JSONArray jsonArray) {
        suggestionList = parse(jsonArray);
    }
    
    public void addSuggestion(Suggestion suggestion) {
        if (suggestion != null) {
            // Inserting at the current size puts the item at the end, so insertion order is kept.
            suggestionList.add(getSuggestionCount(), suggestion);
        }
    }
    
    public void addSuggestionList(SuggestionList newSuggestionList) {
        if (newSuggestionList == null || newSuggestionList.getSuggestionCount() <= 0) {
            return;
        }
        for (int index = 0; index < newSuggestionList.getSuggestionCount(); index++) {
            this.addSuggestion(newSuggestionList.getSuggestionAtIndex(index));
        }
    }
    
    public Suggestion getSuggestionAtIndex(int index) {
        return (index >= 0 && index < getSuggestionCount()) ? suggestionList.get(index) : null;
    }
    
    public Suggestion getLastSuggestion() {
        // On an empty list the index is -1, so this returns null.
        return getSuggestionAtIndex(getSuggestionCount() - 1);
    }
    
    public void clearSuggestionList() {
        suggestionList.clear();
    }

    public List<Suggestion> getSuggestionList() {
        // Returns the internal list itself, so changes made through it change this object.
        return suggestionList;
    }

    public void setSuggestionList(LinkedList<Suggestion> suggestionList) {
        // The given list is kept by reference and used from then on.
        this.suggestionList = suggestionList;
    }
    
    public int getSuggestionCount() {
        return suggestionList.size();
    }
    
    //将Suggestion对象JSONArray解析为Suggestion对象列表
    public static LinkedList<Suggestion> parse(JSONArray jsonArray) {
        LinkedList<Suggestion> mSuggestionList = new LinkedList<Suggestion>();
        // Null or empty input gives an empty list, never null.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return mSuggestionList;
        }
        
        int count = jsonArray.length();
        for(int index = 0; index < count; index++) {
            JSONObject jsonObj;
            try {
                jsonObj = jsonArray.getJSONObject(index);
                if (jsonObj != null) {
                    // optInt gives 0 and optString gives an empty string when the key is missing.
                    Suggestion mSuggestion = new Suggestion(jsonObj.optInt("u"), jsonObj.optString("m"));
                    mSuggestionList.add(mSuggestion);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mSuggestionList;
    }
}
