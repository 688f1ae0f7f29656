package android.support.v7.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The stand-in RecyclerView binds and attaches only the items in view, in order, and scrolls through them.
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewTest {

	static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		final List<String> items = new ArrayList<>();

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			TextView v = new TextView(parent.getContext());
			v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
			return new RecyclerView.ViewHolder(v) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			((TextView) holder.itemView).setText(items.get(position));
		}

		@Override
		public int getItemCount() {
			return items.size();
		}
	}

	static String text(RecyclerView rv, int child) {
		return ((TextView) rv.getChildAt(child)).getText().toString();
	}

	static void layout(RecyclerView rv) {
		rv.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 100, 200);
	}

	@Test
	public void laysOutVisibleItemsAndScrolls() {
		Context context = RuntimeEnvironment.getApplication();
		RecyclerView rv = new RecyclerView(context);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		rv.setLayoutManager(manager);
		Adapter adapter = new Adapter();
		for (int i = 0; i < 20; i++) adapter.items.add("item " + i);
		rv.setAdapter(adapter);
		layout(rv);

		assertEquals(5, rv.getChildCount());
		assertEquals("item 4", text(rv, 4));
		assertEquals(160, rv.getChildAt(4).getTop());
		assertEquals(100, rv.getChildAt(0).getWidth());

		rv.scrollBy(0, 100);
		assertEquals(2, manager.findFirstVisibleItemPosition());
		assertEquals(7, manager.findLastVisibleItemPosition());
		assertEquals("item 2", text(rv, 0));
		assertEquals(-20, rv.getChildAt(0).getTop());

		rv.scrollBy(0, 10000);
		assertEquals(19, manager.findLastVisibleItemPosition());
		assertEquals(200, rv.getChildAt(rv.getChildCount() - 1).getBottom());

		adapter.items.add(19, "new");
		adapter.notifyItemInserted(19);
		layout(rv);
		// the first item in view stays put, as in the library: the new item shows at the bottom
		assertEquals("item 15", text(rv, 0));
		assertEquals("new", text(rv, rv.getChildCount() - 1));
	}
}
