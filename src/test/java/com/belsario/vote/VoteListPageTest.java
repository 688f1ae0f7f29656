package com.belsario.vote;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.login.PortalCase;
import com.belsario.business.mh.login.callback.LoginCallback;
import com.belsario.business.mh.login.task.NewLoginTask;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.vote.business.vote.view.RankListPage;
import com.belsario.vote.business.vote.view.VoteListPage;
import com.belsario.vote.business.vote.view.adapter.VoteListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.support.v7.widget.RecyclerView;

/** 节目投票：列表来自门户替身，投票后节目标为已投，排行榜按票数重排 */
@RunWith(RobolectricTestRunner.class)
public class VoteListPageTest extends PortalCase {

	@Test
	public void voteCountsInRanking() throws Exception {
		final String[] token = new String[1];
		new NewLoginTask(app, "2019001", "xs2019001", new LoginCallback() {
			public void onLoginSuccess(Object user, String t) {
				token[0] = t;
			}

			public void onError(String errMsg) {
			}
		}, AppUtil.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		SharedPrefs.saveToken(app, await(() -> token[0]));

		VoteListPage page = Robolectric.buildActivity(VoteListPage.class).setup().get();
		GridView grid = (GridView) page.findViewById(R.id.vote_mgv);
		VoteListAdapter adapter = (VoteListAdapter) grid.getAdapter();
		await(() -> adapter.getCount() == 3);
		TextView title = (TextView) adapter.getView(0, null, grid).findViewById(R.id.item_votelist_tv_title);
		assertEquals("青春之歌", title.getText().toString());

		adapter.getView(0, null, grid).findViewById(R.id.item_votelist_crl).performClick();
		await(() -> "1".equals(adapter.getVoteItem(0).getTag()));
		assertEquals("1", adapter.getVoteItem(0).getTag());

		RankListPage rank = Robolectric.buildActivity(RankListPage.class).setup().get();
		RecyclerView rv = (RecyclerView) rank.findViewById(R.id.rank_recyclerview);
		await(() -> rv.getAdapter().getItemCount() == 3);
		RecyclerView.ViewHolder second = rv.getAdapter().onCreateViewHolder(rv, 0);
		rv.getAdapter().onBindViewHolder(second, 1);
		assertEquals("13票", ((TextView) second.itemView.findViewById(R.id.rank_votecount)).getText().toString());
	}
}
