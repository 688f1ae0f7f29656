/*
 * RecyclerView adapter in which each card shows one list of LabeledValue pairs. Binding a card
 * gives the card's inner ListView a new VisitorAdapter over that list, so each pair becomes one
 * line inside the card.
 */
package com.belsario.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belsario.book.R;
import com.belsario.book.model.LabeledValue;

import java.util.ArrayList;

public class DebtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private ArrayList<ArrayList<LabeledValue>> debts;

	public DebtAdapter(Context context, ArrayList<ArrayList<LabeledValue>> debts) {
		this.debts = debts;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return debts.size();
	}

	/**
	 * A new VisitorAdapter is made on every bind, so a recycled card's ListView drops the previous
	 * item's rows.
	 */
	public void bindItem(DebtViewHolder viewHolder, int position) {
		viewHolder.listView.setAdapter(new VisitorAdapter(debts.get(position),
				context));
	}

	/**
	 * item_debt must contain a ListView with id debt_lv, which the holder looks up once.
	 */
	public DebtViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_debt,
				parent, false);
		DebtViewHolder holder = new DebtViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((DebtViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createHolder(parent, viewType);
	}

	class DebtViewHolder extends RecyclerView.ViewHolder {
		ListView listView;

		public DebtViewHolder(View view) {
			super(view);
			listView = (ListView) view.findViewById(R.id.debt_lv);
		}
	}

}
