/*
 * Checks that BaseListViewAdapter counts its list, and that its get helper, through HolderUtils,
 * caches each child view on the row so later lookups still find the child after it is removed from
 * the row.
 */
package com.newland.pospp.base.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.newland.pospp.base.example.ExampleActivity;
import com.newland.pospp.base.util.HolderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseListViewAdapterTest {

    /** A row adapter as an app writes one: each row a layout with one text view. */
    private static final class NamesAdapter extends BaseListViewAdapter<String> {

        NamesAdapter(Context context) {
            // Passes a fresh mutable list of two items, so getCount is 2.
            super(context, new ArrayList<>(Arrays.asList("a", "b")));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are built in code with the id android.R.id.text1, so no layout resource is
            // needed.
            if (convertView == null) {
                LinearLayout row = new LinearLayout(context);
                TextView text = new TextView(context);
                text.setId(android.R.id.text1);
                row.addView(text);
                convertView = row;
            }
            // Looked up through the adapter's get; the test relies on it returning the cached view
            // for a reused row.
            TextView text = get(convertView, android.R.id.text1);
            text.setText(getItem(position));
            return convertView;
        }
    }

    @Test
    public void rowsCacheTheirChildViews() {
        final ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        final NamesAdapter adapter = new NamesAdapter(activity);
        assertEquals(2, adapter.getCount());

        final ViewGroup row = (ViewGroup) adapter.getView(0, null, null);
        final TextView text = (TextView) row.getChildAt(0);
        // Once the child is detached, only the cache can still find it.
        row.removeAllViews();
        // The reused row comes back unchanged, and the detached text view receives item 1, "b".
        assertSame(row, adapter.getView(1, row, null));
        assertEquals("b", text.getText().toString());

        final LinearLayout other = new LinearLayout(activity);
        final TextView otherText = new TextView(activity);
        otherText.setId(android.R.id.text1);
        other.addView(otherText);
        assertSame(otherText, HolderUtils.get(other, android.R.id.text1));
        other.removeAllViews();
        // HolderUtils.get works on any view: the child found while attached is returned again
        // after it is removed.
        assertSame(otherText, HolderUtils.get(other, android.R.id.text1));
        // The cache is kept as a tag under the library's pospp_base_holder_key id.
        assertNotNull(other.getTag(activity.getResources().getIdentifier("pospp_base_holder_key", "id", activity.getPackageName())));
    }
}
