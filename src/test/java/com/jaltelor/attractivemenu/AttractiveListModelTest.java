/*
 * Checks that parseListingModels copies the response's total_records into the static totalCount
 * and builds a model from each data entry. Parsing stops at the first entry that lacks a key: the
 * second entry has no longitude, so only the first is returned even though the third is complete.
 */
package com.jaltelor.attractivemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttractiveListModelTest {

	/**
	 * ENTRY is left without its closing brace so each use can either add a longitude key or close
	 * the object without one.
	 */
	private static final String ENTRY = "{\"logo\":\"l.png\",\"name\":\"Luigi\",\"id\":\"9\",\"latitude\":\"40.1\"";

	@Test
	public void parsesEntriesUntilOneLacksAKey() throws Exception {
		List<AttractiveListModel> models = AttractiveListModel.parseListingModels(new JSONObject(
				"{\"total_records\":\"3\",\"data\":[" + ENTRY + ",\"longitude\":\"-3.5\"}," + ENTRY + "},"
						+ ENTRY + ",\"longitude\":\"1\"}]}"));
		assertEquals("3", AttractiveListModel.totalCount);
		assertEquals(1, models.size());
		AttractiveListModel model = models.get(0);
		assertEquals("l.png", model.getBus_logo());
		assertEquals("Luigi", model.getBus_name());
		assertEquals("9", model.getId());
		assertEquals("40.1", model.getLatitude());
		assertEquals("-3.5", model.getLongitude());

		// With no data array the result is empty, but totalCount is still overwritten to "0", and
		// because it is static it keeps that value after the call.
		assertTrue(AttractiveListModel.parseListingModels(new JSONObject("{\"total_records\":\"0\"}")).isEmpty());
		assertEquals("0", AttractiveListModel.totalCount);
	}
}
