/*
 * Checks that parseSubcategoriesModels builds one model for each object in the response's data
 * array and leaves id null when an entry has no id key. A response with no data array must give an
 * empty list rather than throw.
 */
package com.jaltelor.addbusinessmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryModelTest {

	@Test
	public void parsesEntriesAndToleratesMissingKeysAndData() throws Exception {
		List<SubCategoryModel> models = SubCategoryModel.parseSubcategoriesModels(new JSONObject(
				"{\"data\":[{\"id\":\"4\",\"name\":\"Pizza\"},{\"name\":\"Sushi\"}]}"));
		assertEquals(2, models.size());
		assertEquals("4", models.get(0).getId());
		assertEquals("Pizza", models.get(0).getName());
		// Sushi's entry has no id key, yet it is still parsed and kept in the list.
		assertNull(models.get(1).getId());
		assertEquals("Sushi", models.get(1).getName());

		assertTrue(SubCategoryModel.parseSubcategoriesModels(new JSONObject("{\"status\":\"ok\"}")).isEmpty());
	}
}
