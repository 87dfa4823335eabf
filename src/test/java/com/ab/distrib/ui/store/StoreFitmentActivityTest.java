/*
 * Checks that choosing a shop template is saved and is shown as chosen when the page opens again.
 * open builds a new activity each time and waits for its grid, and box renders one cell to read
 * its checkbox.
 */
package com.ab.distrib.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * 店铺装修(店铺首页 → StoreFitmentActivity)：勾选一个模板，后台记下，再打开时它是勾选的
 */
public class StoreFitmentActivityTest extends StoreJobTest {

	private static CheckBox box(GridView grid, int position) {
		// Inflates a fresh cell on every call, so the state read comes from the adapter and not
		// from a recycled view.
		return (CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.cbx_template_item_status);
	}

	private static GridView open() throws Exception {
		StoreFitmentActivity a = Robolectric.buildActivity(StoreFitmentActivity.class, new Intent()).setup().get();
		final GridView grid = (GridView) a.findViewById(R.id.gridView);
		// 3 个模板和末尾一格
		waitFor("the templates", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		return grid;
	}

	@Test
	public void choosesATemplate() throws Exception {
		User user = login();
		GridView grid = open();
		// A new shop starts on the first template.
		assertTrue(box(grid, 0).isChecked());
		assertFalse(box(grid, 2).isChecked());

		box(grid, 2).performClick();
		waitFor("the choice saved", () -> "模板设置成功".equals(ShadowToast.getTextOfLatestToast()));
		// Position 2 is the third template, stored as template_id 3.
		assertEquals("3", store().get("shops", user.getId()).get("template_id").getAsString());

		// Reopening proves the choice came back from the backend and not from the old page's
		// memory.
		grid = open();
		assertFalse(box(grid, 0).isChecked());
		assertTrue(box(grid, 2).isChecked());
	}
}
