/*
 * Backs the search-result rows with the same tri-state check boxes, drawing each row alike and
 * indenting it by level. A tap goes through SearchResultClickListener, which calls refreshChecks.
 * That call copies the new state into matching sourceList nodes by id, fixes their parents and
 * recomputes the tapped node's ancestors. Expand, collapse and level handling work over
 * visibleItems and allItems as in the receiver list.
 */
package com.belsario.email.business.email.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.email.R;
import com.belsario.email.business.email.model.ContactNode;
import com.belsario.email.business.email.callback.DetailCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter 
{
	public List<ContactNode> getSourceList() 
	{
		return sourceList;
	}

	public void setSourceList(List<ContactNode> sourceList) 
	{
		this.sourceList = sourceList;
	}

	/**
	 * Keeps the caller's list by reference, so later toggles change it in place.
	 */
	public void setVisibleItems(List<ContactNode> visibleItems) 
	{
		this.visibleItems = visibleItems;
	}

	private List<ContactNode> sourceList;
	private Context context;
	List<ContactNode> visibleItems = new ArrayList<ContactNode>();// 实际展示的节点列表

	private List<ContactNode> allItems = new ArrayList<ContactNode>();// 存放所有节点（展开和不展开所有）

	private SearchResultAdapter self = this;

	private DetailCallback selectionHelper;

	public SearchResultAdapter(Context context, final List<ContactNode> list,
			DetailCallback selectionHelper) 
	{
		this.context = context;
		this.selectionHelper = selectionHelper;

		if (list != null) 
		{
			for (int i = 0; i < list.size(); i++) 
			{
				addItem(list.get(i));
			}
		}
	}

	public List<ContactNode> getVisibleItems() 
	{
		return visibleItems;
	}

	@Override
	public int getCount() 
	{
		return visibleItems.size();
	}

	@Override
	public Object getItem(final int position) 
	{
		return visibleItems.get(position);
	}

	@Override
	public long getItemId(final int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			final ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (convertView == null) 
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_email_searchresult, null);
			viewHolder = new ViewHolder();
			viewHolder.container = (RelativeLayout) convertView
					.findViewById(R.id.ll_01);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox1);
			viewHolder.contactLine = (ImageView) convertView
					.findViewById(R.id.iv_contact_line);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.textView1);
			
			convertView.setTag(viewHolder);
		} else 
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// SearchResultClickListener reads this position to find the node, so the tag is reset on
		// every bind.
		viewHolder.checkBox.setTag(position);
		final ContactNode item = visibleItems.get(position);
		selectionHelper.onBindItem(visibleItems, item);
		// 点击选择框，进行级联操作
		viewHolder.checkBox
				.setOnClickListener(new SearchResultClickListener(this));

		if (item != null) 
		{
			// 设置名字
			viewHolder.nameText.setText(item.getName());
			// 设置checkBox按钮图标，#请注意，这里的图标设置除下面是否有字节点情况也要设置，不要删除
			if (item.checkState == 0) 
			{
				viewHolder.checkBox.setButtonDrawable(R.drawable.ico_01);
			} else if (item.checkState == 1) 
			{
				viewHolder.checkBox.setButtonDrawable(R.drawable.ico_03);
			} else 
			{
				viewHolder.checkBox.setButtonDrawable(R.drawable.ico_02);
			}
		}

		// Every row is styled as a child row, and the indent below is 30 px per level, so a level
		// 2 row gets 60.
		convertView.setBackgroundResource(R.color.color_white);
		viewHolder.nameText.setTextSize(16);
		viewHolder.contactLine.setBackgroundResource(R.drawable.contact_line);

		if (item.checkState == 0) 
		{
			viewHolder.checkBox.setButtonDrawable(R.drawable.ico_01);
		} else if (item.checkState == 1) 
		{
			viewHolder.checkBox.setButtonDrawable(R.drawable.ico_03);
		} else 
		{
			viewHolder.checkBox.setButtonDrawable(R.drawable.ico_02);
		}
		// 设置padding 左、上、右、下
		viewHolder.container.setPadding(30 * (item.getLevel()), 5, 5, 0);
		Log.i("节点层级", item.getLevel()+"");
		return convertView;
	}

	public class ViewHolder 
	{
		RelativeLayout container;
		CheckBox checkBox;
		TextView nameText;
		ImageView contactLine;
	}

	/**
	 * 添加一个元素
	 */
	public void addItem(ContactNode item) 
	{
		visibleItems.add(item);
		allItems.add(item);
		if (item.isLeaf()) 
		{
		}
	}

	/**
	 * 删除一个元素
	 */
	public void removeItem(ContactNode item) 
	{
		// Removes the first equal entry from each list and recurses into all descendants of a
		// non-leaf node.
		visibleItems.remove(item);
		allItems.remove(item);
		if (!(item.isLeaf())) 
		{
			for (int i = 0; i < item.getChildren().size(); i++) 
			{
				ContactNode node = item.getChildren().get(i);
				removeItem(node);
			}
		}
	}
	public void clearParentChain(ContactNode node) 
	{
		// Zeroes the node and every ancestor before refreshChecks rebuilds them.
		node.setCheckState(0);
		if (node.parent != null) 
		{
			clearParentChain(node.parent);
		}
	}
	public void refreshChecks(ContactNode node) 
	{
		// A null source list skips the id sync. In the upward walk any non-zero child counts as
		// checked, so children in states 2 and 1 make the parent 2, and only all-zero children
		// give 0.
		List<ContactNode> treeList = this.getSourceList();
		if (treeList != null) 
		{
			for (int i = 0; i < treeList.size(); i++) 
			{
				syncMatchingItem(node,(ContactNode) treeList.get(i));
			}
		}
		//同步其父节点
		while (node.parent != null) 
		{
			
			int childChecked = 0;
			int childUnchecked = 0;
			//遍历该节点父节点
			for (int i = 0; i < node.parent.getChildren().size(); i++) 
			{
				ContactNode cNode = node.parent.getChildren().get(i);
				if(cNode.checkState == 0)
				{
					++childUnchecked;
				}else
				{
					++childChecked;
				}
			}
			if(childUnchecked == node.parent.getChildren().size())
			{
				node.parent.setCheckState(0);
			}else if(childChecked == node.parent.getChildren().size())
			{
				node.parent.setCheckState(2);
			}else
			{
				node.parent.setCheckState(1);
			}
			node = node.parent;
		}
	}
	public void syncMatchingItem(ContactNode source,ContactNode node)
	{
		// Searches node's subtree depth first for an id equal to source's id, compared as strings.
		// A match takes source's state, recomputes only its immediate parent with the non-zero
		// rule, and returns without searching its own children. Non-matches recurse into every
		// child, so matches in separate branches are all updated.
		if(String.valueOf(node.getId()).equals(String.valueOf(source.getId())))
		{
				//需要同步
				node.setCheckState(source.checkState);
				if (node.parent != null) 
				{
					int childUnchecked = 0;
					int childChecked = 0;
					//更新其父节点
					for(int j = 0 ; j < node.parent.getChildren().size(); j++)
					{
						ContactNode cNode = node.parent.getChildren().get(j);
						if(cNode.checkState == 0)
						{
							++childUnchecked;
						}else
						{
							++childChecked;
						}
					}
					if(childUnchecked == node.parent.getChildren().size())
					{
						node.parent.setCheckState(0);
					}else
						if(childChecked == node.parent.getChildren().size())
						{
							node.parent.setCheckState(2);
						}else
						{
							node.parent.setCheckState(1);
						}
				}
				return;
		}
		for(int i = 0 ; i < node.getChildren().size();i++)
		{
				syncMatchingItem(source,node.getChildren().get(i));
		}
	}
	public void propagateState(ContactNode parent)//递归列表中元素，并设置状态 
	{
		// After a tap the node holds 0 or 2, so its whole subtree ends uniformly unchecked or
		// checked.
		for(int i = 0 ; i < parent.getChildren().size(); i++)
		{
			parent.getChildren().get(i).setCheckState(parent.checkState);
			propagateState(parent.getChildren().get(i));
		}		
	}
	/**
	 * 展开/收起列表
	 */
	public void toggleExpand(int position) {
		// Children keep their own check state when they are spliced in at position + 1 + i.
		ContactNode item = visibleItems.get(position);
		if (item != null && !item.isLeaf()/* 是否是叶子节点 */) {
			if (!item.expanded) {
				for (int i = 0; i < item.getChildren().size(); i++) {
					visibleItems.add(position + 1 + i, item.getChildren().get(i));
				}
			} else {
				for (int i = 0; i < item.getChildren().size(); i++) {
					ContactNode node = item.getChildren().get(i);
					removeItem(node);
				}
			}
			item.setExpanded(!item.expanded);
			notifyDataSetChanged();
		}
	}

	public void expandToLevel(int level) {
		// Nodes above the level are marked expanded, nodes at the level are shown collapsed, and
		// deeper nodes are collapsed and hidden.
		visibleItems.clear();
		for (int i = 0; i < allItems.size(); i++) {
			ContactNode item = allItems.get(i);
			if (item.getLevel() <= level) {
				if (item.getLevel() < level) {
					item.setExpanded(true);
				} else if (item.getLevel() == level) {
					item.setExpanded(false);
				}
				visibleItems.add(item);
			} else {
				item.setExpanded(false);
			}
		}
		self.notifyDataSetChanged();
	}

}
