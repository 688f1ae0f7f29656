package com.belsario.minuts.bussiness.minuts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belsario.minuts.bussiness.minuts.R;
import com.belsario.minuts.bussiness.minuts.data.LabelBean;
import com.belsario.minuts.bussiness.minuts.view.custom.MinutsUtil;

import java.util.ArrayList;

/**
 * 编辑标签：已有标签逐行显示（长按删除），最后一行新增标签（输入名称、选颜色、确定）
 */
public class AtyLabelEditAdapter extends RecyclerView.Adapter<AtyLabelEditAdapter.LabelEditHolder> {
	/** 新增标签可选的颜色 */
	private static final String[] COLORS = { "FF3220", "FF9500", "FFCC00", "4CD964", "5AC8FA", "007AFF", "5856D6", "A0A0A0" };
	private static final int[] COLOR_VIEWS = { R.id.color_popu_view1, R.id.color_popu_view2, R.id.color_popu_view3,
			R.id.color_popu_view4, R.id.color_popu_view5, R.id.color_popu_view6, R.id.color_popu_view7, R.id.color_popu_view8 };
	private Context context;
	private ArrayList<LabelBean> dataList = new ArrayList<LabelBean>();
	private SureClickListener sureListener;
	private OnItemLongListener longListener;

	public AtyLabelEditAdapter(Context context) {
		this.context = context;
	}

	public void setSureClickListener(SureClickListener listener) {
		this.sureListener = listener;
	}

	public void setOnLongListener(OnItemLongListener listener) {
		this.longListener = listener;
	}

	public void setData(ArrayList<LabelBean> list) {
		dataList = list;
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		dataList.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return dataList.size() + 1;
	}

	@Override
	public LabelEditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new LabelEditHolder(LayoutInflater.from(context).inflate(R.layout.item_labeledit, parent, false));
	}

	@Override
	public void onBindViewHolder(final LabelEditHolder holder, final int position) {
		holder.color = null;
		holder.item_select_frame.setVisibility(View.GONE);
		holder.item_leiv_cancel.setVisibility(View.GONE);
		holder.item_leiv_sure.setVisibility(View.GONE);
		if (position < dataList.size()) {
			LabelBean bean = dataList.get(position);
			holder.item_leiv_add.setVisibility(View.GONE);
			holder.item_leiv_ic.setVisibility(View.VISIBLE);
			MinutsUtil.getColorView(holder.item_leiv_ic).setColor(MinutsUtil.getColorValue(bean.catalogColor));
			holder.item_leet.setText(bean.memoCatalogName);
			holder.item_leet.setEnabled(false);
			// 不接触摸，长按落到整行
			holder.item_leet.setClickable(false);
			holder.item_leet.setLongClickable(false);
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (longListener != null) {
						longListener.onItemLongOnClick(v, position);
					}
					return true;
				}
			});
			return;
		}
		// 新增一行
		holder.itemView.setOnLongClickListener(null);
		holder.item_leiv_add.setVisibility(View.VISIBLE);
		holder.item_leiv_ic.setVisibility(View.GONE);
		holder.item_leet.setText("");
		holder.item_leet.setHint("添加标签");
		holder.item_leet.setEnabled(true);
		holder.item_leet.setClickable(true);
		holder.item_leet.setLongClickable(true);
		holder.item_leet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					holder.showEdit(true);
				}
			}
		});
		holder.item_leiv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.showEdit(true);
			}
		});
		holder.item_leiv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.item_leet.setText("");
				holder.showEdit(false);
			}
		});
		for (int i = 0; i < COLOR_VIEWS.length; i++) {
			final String color = COLORS[i];
			View colorView = holder.itemView.findViewById(COLOR_VIEWS[i]);
			MinutsUtil.getColorView(colorView).setColor(MinutsUtil.getColorValue(color));
			colorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.color = color;
					holder.item_leiv_ic.setVisibility(View.VISIBLE);
					MinutsUtil.getColorView(holder.item_leiv_ic).setColor(MinutsUtil.getColorValue(color));
				}
			});
		}
		holder.item_leiv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = holder.item_leet.getText().toString().trim();
				if (name.equals("")) {
					Toast.makeText(context, "便签名不能为空", Toast.LENGTH_SHORT).show();
				} else if (holder.color == null) {
					Toast.makeText(context, "请选择颜色!", Toast.LENGTH_LONG).show();
				} else if (sureListener != null) {
					// 自定义标签（默认的五个之后）连同新标签一起提交，名称、颜色各以逗号分隔
					StringBuilder names = new StringBuilder();
					StringBuilder colors = new StringBuilder();
					for (int i = 5; i < dataList.size(); i++) {
						names.append(dataList.get(i).memoCatalogName).append(",");
						colors.append(dataList.get(i).catalogColor).append(",");
					}
					sureListener.onSureClick(names.append(name).toString(), colors.append(holder.color).toString());
				}
			}
		});
	}

	class LabelEditHolder extends RecyclerView.ViewHolder {
		ImageView item_leiv_add;
		View item_leiv_ic;
		EditText item_leet;
		LinearLayout item_select_frame;
		ImageView item_leiv_cancel;
		ImageView item_leiv_sure;
		String color;

		LabelEditHolder(View view) {
			super(view);
			item_leiv_add = (ImageView) view.findViewById(R.id.item_leiv_add);
			item_leiv_ic = view.findViewById(R.id.item_leiv_ic);
			item_leet = (EditText) view.findViewById(R.id.item_leet);
			item_select_frame = (LinearLayout) view.findViewById(R.id.item_select_frame);
			item_leiv_cancel = (ImageView) view.findViewById(R.id.item_leiv_cancel);
			item_leiv_sure = (ImageView) view.findViewById(R.id.item_leiv_sure);
		}

		void showEdit(boolean show) {
			int v = show ? View.VISIBLE : View.GONE;
			item_select_frame.setVisibility(v);
			item_leiv_cancel.setVisibility(v);
			item_leiv_sure.setVisibility(v);
		}
	}

	public interface SureClickListener {
		void onSureClick(String memoCatalogName, String catalogColor);
	}

	public interface OnItemLongListener {
		void onItemLongOnClick(View v, int position);
	}
}
