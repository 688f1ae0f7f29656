/*
 * Backs a list of contact-tree rows with tri-state check boxes: 0 is unchecked, 2 is checked and 1
 * is partly checked, as the parent-state helpers derive it from the children. visibleItems holds
 * the rows drawn, in display order, and allItems holds the nodes handed in through the
 * constructor, replaceItems or addItem. Expanding a row splices its direct children in after it,
 * and collapsing removes them with their descendants. Each bound check box gets a
 * ReceiverClickListener, which reads visibleItems and sourceList directly and calls the helpers
 * here to clear, set, push down and recompute ancestor states.
 */
package com.belsario.email.business.email.view.adapter;

import android.content.Context;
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

public class ReceiverAdapter extends BaseAdapter 
{
	/**
	 * A separate tree that the click listener searches by id for nodes whose type is not "0"; it
	 * stays null until setSourceList is called.
	 */
	List<ContactNode> sourceList;
	private Context context;
	List<ContactNode> visibleItems = new ArrayList<ContactNode>();// 实际展示的节点列表
	private List<ContactNode> allItems = new ArrayList<ContactNode>();// 存放所有节点（展开和不展开所有）
	private ReceiverAdapter self = this;
	private DetailCallback selectionHelper;
	public ReceiverAdapter(Context context, final List<ContactNode> list,DetailCallback selectionHelper) 
	{		
		this.context = context;
		this.selectionHelper=selectionHelper;
		if (list != null) 
		{
			for (int i = 0; i < list.size(); i++) 
			{
				addItem(list.get(i));
			}
		}
	}
	

	/**
	 * Rebuilds both lists from the new top-level nodes without notifying the view, so the caller
	 * must call notifyDataSetChanged afterwards; a null list leaves both lists empty.
	 */
	public void replaceItems(final List<ContactNode> list) 
	{
		visibleItems.clear();
		allItems.clear();

		if (list != null) 
		{
			for (int i = 0; i < list.size(); i++) 
			{
				addItem(list.get(i));
			}
		}
	}
	public List<ContactNode> getSourceList() 
	{
		return sourceList;
	}

	public void setSourceList(List<ContactNode> sourceList) 
	{
		this.sourceList = sourceList;
	}

	/**
	 * Keeps the caller's list by reference, so later expand and collapse calls change that list in
	 * place; allItems is not touched.
	 */
	public void setVisibleItems(List<ContactNode> visibleItems) 
	{
		this.visibleItems = visibleItems;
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
	public View getView(int position, View convertView,final ViewGroup viewGroup) 
	{
		ViewHolder viewHolder;
		if (convertView == null) 
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_email_receiver, null);
			viewHolder = new ViewHolder();
			viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.ll_01);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
			viewHolder.moreIcon = (ImageView) convertView.findViewById(R.id.imageView1);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.textView1);
			viewHolder.contactLine = (ImageView) convertView.findViewById(R.id.iv_contact_line);
			convertView.setTag(viewHolder);
		}
		else 
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// ReceiverClickListener finds its node through this position tag, so the tag is reset on
		// every bind, since recycled rows move between positions.
		viewHolder.checkBox.setTag(position);
		final ContactNode item = visibleItems.get(position);
		// Runs on every bind, before any of the row's state is read for drawing.
		selectionHelper.onBindItem(visibleItems, item);
		viewHolder.checkBox.setOnClickListener(new ReceiverClickListener(this));

			if (item != null) 
			{
				//设置名字
				viewHolder.nameText.setText(item.getName());
				//设置checkBox按钮图标，#请注意，这里的图标设置除下面是否有字节点情况也要设置，不要删除
				if (item.checkState == 0) 
				{
					viewHolder.checkBox.setButtonDrawable(R.drawable.ico_01);
				}
				else if (item.checkState == 1) 
				{
					viewHolder.checkBox.setButtonDrawable(R.drawable.ico_03);
				}
				else 
				{
					viewHolder.checkBox.setButtonDrawable(R.drawable.ico_02);
				}
				//设置是否有小按钮
				if (!item.getType().equals("0")) 
				{
					viewHolder.moreIcon.setVisibility(View.VISIBLE);
					if (item.expanded) 
					{
						viewHolder.moreIcon.setImageResource(R.drawable.contact_more);
					}
					else 
					{
						viewHolder.moreIcon.setImageResource(R.drawable.contact4_03);
					}
				}
				else 
				{
					viewHolder.moreIcon.setVisibility(View.GONE);
				}
		}

		// 父节点背景
		if (item.parent == null) 
		{
			convertView.setBackgroundResource(R.color.color_common_bg);
			viewHolder.nameText.setTextSize(18);// 父节点字号大一点
			if (item.expanded) 
			{
				viewHolder.contactLine.setBackgroundResource(R.drawable.contact_bg);
			}
			else 
			{
				viewHolder.contactLine.setBackgroundResource(R.drawable.contact_line);
			}
		}
		else
		{
			convertView.setBackgroundResource(R.color.color_white);
			viewHolder.nameText.setTextSize(16);
			viewHolder.contactLine.setBackgroundResource(R.drawable.contact_line);
		}
		if (item.checkState == 0) 
		{
			viewHolder.checkBox.setButtonDrawable(R.drawable.ico_01);
		}
		else if (item.checkState == 1) 
		{
			viewHolder.checkBox.setButtonDrawable(R.drawable.ico_03);
		}
		else 
		{
			viewHolder.checkBox.setButtonDrawable(R.drawable.ico_02);
		}
		// 设置padding    左、上、右、下
		if (item.getLevel() == 0) 
		{
			// Only two indent steps: level 0 rows sit flush left, and every deeper level gets the
			// same 30 px inset.
			viewHolder.container.setPadding(0, 5, 5, 0);
		}
		else 
		{
			viewHolder.container.setPadding(30, 5, 5, 0);
		}
		return convertView;
	}

	public class ViewHolder 
	{
		RelativeLayout container;
		CheckBox checkBox;
		ImageView moreIcon;
		TextView nameText;
		ImageView contactLine;
	}
	


	/**
	 * 添加一个元素
	 */
	public void addItem(ContactNode item) 
	{
		
		// Only the node itself is added; its children become rows only when toggleExpand splices
		// them in.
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
		// List.remove drops the first equal entry from each list, and the recursion removes every
		// descendant of a non-leaf node, whether or not that descendant is currently shown.
		visibleItems.remove(item);
		allItems.remove(item);
		if (!item.isLeaf())
		{
			for (int i = 0; i < item.getChildren().size(); i++) 
			{
				ContactNode node = item.getChildren().get(i);
				removeItem(node);
			}
		}
	}

	/**
	 * 根据子节点状态更新该节点状态
	 */
	public void updateParentState(ContactNode node) 
	{
			// Reads only direct children, and partly checked children count as neither checked nor
			// unchecked: children 2, 2, 1 give 1, children 2, 2, 2 give 2, and a node with no
			// children gets 0, since 0 unchecked equals a size of 0.
			int childChecked = 0;
			int childUnchecked = 0;
			for (int i = 0; i < node.getChildren().size(); i++)
			{
				ContactNode pNode = node.getChildren().get(i);
				if (pNode.checkState == 0)
				{
					childUnchecked++;
				}
				else if (pNode.checkState == 2) 
				{
					childChecked++;
				}
			}
			node.checkState = (childUnchecked==node.getChildren().size())?0:((childChecked==node.getChildren().size())?2:1);
	}

	/**
	 * 递归向上找父亲节点,遇到的都设为未选中
	 */
	public void clearParentChain(ContactNode node) 
	{
		// Sets the node and every ancestor up to the root to 0, so the chain can then be rebuilt
		// from the tapped node upward.
		node.setCheckState(0);
		if (node.parent != null) 
		{
			clearParentChain(node.parent);
		}
	}
	
	
	//仅仅更新根选中状态
	public void updateRootState()
	{
		//如果是全选中，该按钮就CHECK
		int isAll = 0;
		// Treats the first visible row as the root, so the list must not be empty. Only checked
		// direct children count: children 2, 2, 0 give 2 of 3, so the root becomes 1. A root with
		// no children gets 2, because 0 of 0 matches first.
		for(int i = 0 ; i < visibleItems.get(0).getChildren().size() ; i++)
		{
			if(visibleItems.get(0).getChildren().get(i).checkState == 2)
			{
				++isAll;
			}
		}
		if(isAll == visibleItems.get(0).getChildren().size())
		{
			visibleItems.get(0).checkState = 2;
		}else
			if(isAll == 0)
			{
				visibleItems.get(0).checkState = 0;
			}else
			{
				visibleItems.get(0).checkState = 1;
			}
	}
	
	/**
	 * 递归更新前的当前节点的父节点状态
	 */
	public void refreshParentState(ContactNode node) 
	{
		updateParentChain(node);
	
	}
	/**
	 * Uses the same rule as updateParentState on the parent, then recurses from the parent. Each
	 * level is settled before the level above reads it, so the whole ancestor chain is refreshed
	 * bottom-up.
	 */
	public void updateParentChain(ContactNode node) 
	{
		if (node.parent != null)//递归判断其父节点状态
		{
			int childChecked = 0;
			int childUnchecked = 0;
			for (int i = 0; i < node.parent.getChildren().size(); i++)// 统计父节点的子节点状态
			{
				ContactNode pNode = node.parent.getChildren().get(i);
				if (pNode.checkState == 0)
				{
					childUnchecked++;
				}
				else if (pNode.checkState == 2)
				{
					childChecked++;
				}
			}
			if(childUnchecked == node.parent.getChildren().size())
			{
				node.parent.setCheckState(0);
			}
			else
				if(childChecked == node.parent.getChildren().size())
				{
					node.parent.setCheckState(2);
				}
				else
				{
					node.parent.setCheckState(1);
				}
			updateParentChain(node.parent);
		}
	}
	
	public void propagateState(ContactNode parent)//递归列表中元素，并设置状态 
	{
		// Copies the parent's state to every descendant, depth first. After a tap the node holds 0
		// or 2, so its whole subtree becomes uniformly unchecked or checked.
		for(int i = 0 ; i < parent.getChildren().size(); i++)
		{
			parent.getChildren().get(i).setCheckState(parent.checkState);
			propagateState(parent.getChildren().get(i));
		}		
	}

	/**
	 * 展开/收起列表
	 */
	public void toggleExpand(int position) 
	{
		// Only non-leaf rows react. On expanding, child i lands at position + 1 + i, so for a row
		// at 3 with two children the children go to rows 4 and 5.
		ContactNode item = visibleItems.get(position);
		if (item != null && !item.isLeaf()) 
		{
			if (!item.expanded) 
			{
				for (int i = 0; i < item.getChildren().size(); i++) 
				{
					// A checked parent marks each child checked as it is shown; other parents
					// leave their children's states alone.
					if(item.checkState == 2)
					{
						item.getChildren().get(i).checkState = 2;
					}
					visibleItems.add(position + 1 + i, item.getChildren().get(i));
				}
			}
			else 
			{
				for (int i = 0; i < item.getChildren().size(); i++) 
				{
					ContactNode node = item.getChildren().get(i);
					// removeItem also takes away the child's descendants, so deeper rows that were
					// opened below disappear too.
					removeItem(node);
				}
			}
			item.setExpanded(!item.expanded);
			notifyDataSetChanged();
		}
	}
	public void expandToLevel(int level) 
	{
		// Rebuilds the rows from allItems in its own order. With level 1, level 0 nodes are marked
		// expanded, level 1 nodes are shown collapsed, and level 2 nodes are collapsed and
		// dropped.
		visibleItems.clear();
		for (int i = 0; i < allItems.size(); i++) 
		{
			ContactNode item = allItems.get(i);
			if (item.getLevel() <= level) 
			{
				if (item.getLevel() < level) 
				{
					item.setExpanded(true);
				}
				else if (item.getLevel() == level) 
				{
					item.setExpanded(false);
				}
				visibleItems.add(item);
			}
			else 
			{
				item.setExpanded(false);
			}
		}
		self.notifyDataSetChanged();
	}

}
