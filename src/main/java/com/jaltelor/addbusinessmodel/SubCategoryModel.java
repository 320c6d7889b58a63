/*
 * Turns a JSON reply into a list of id and name pairs. parseSubcategoriesModels walks the array
 * under "data" and hands each element to parseSubcategoriesModel, which reads two strings through
 * JsonUtils. Instances are made only by that parser and expose read-only getters.
 */
package com.jaltelor.addbusinessmodel;

import com.dortenia.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubCategoryModel implements Serializable 
{
	private static final String ID = "id";
	private static final String NAME = "name";
	
	private String id;
	private String name;
	

	/**
	 * Builds one entry from a JSON object. The id is read from the "id" key that ID holds.
	 */
	private static SubCategoryModel  parseSubcategoriesModel (JSONObject jsonObject )
	
		{
			
			SubCategoryModel model = new SubCategoryModel ();
		 model.id= JsonUtils.getString(jsonObject, ID);
		 model.name= JsonUtils.getString(jsonObject, NAME);
			
		return model;
		}
		
	
	private static final String DATA = "data";
	/**
	 * Returns an empty list, not null, when JsonUtils gives no array under "data". The list is
	 * raw-typed, so callers cast its elements to SubCategoryModel.
	 */
	public static List parseSubcategoriesModels(JSONObject result) {
    	
    	
    	
    	List <SubCategoryModel > subCategoryModelList = new ArrayList <SubCategoryModel> ();
    	JSONArray jsonArray = JsonUtils.getJsonArray(result, DATA);
        if(jsonArray != null)
        {
    	for(int i=0;i<jsonArray.length();i++) {
			JSONObject jsonObject = JsonUtils.getJsonObject(jsonArray, i);
			SubCategoryModel  subCategoryModel = parseSubcategoriesModel(jsonObject);
			subCategoryModelList .add(subCategoryModel );
    	}
        }
    	
        return subCategoryModelList ;
    	
    }

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
