package com.belsario.minuts.bussiness.minuts.view.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Deque;
import java.util.LinkedList;

/**
 * 输入框的撤销：记录每次插入、删除的文字，undo 逐次恢复；子类可在 onTextChanged 中响应内容变化
 */
public class PerformEdit {
	/** 操作序号（替换文字是删除加插入两个操作，同一序号） */
	int index;
	Deque<Action> history = new LinkedList<Action>();
	private Editable editable;
	private final EditText editText;
	/** 撤销时自己改动内容，不再记录 */
	private boolean flag = false;

	public PerformEdit(EditText editText, Context context) {
		this.editText = editText;
		this.editable = editText.getText();
		editText.addTextChangedListener(new Watcher());
	}

	protected void onTextChanged(Editable s) {
	}

	/** 清空撤销记录 */
	public final void clearHistory() {
		history.clear();
	}

	/** 撤销最近一次编辑 */
	public final void undo() {
		if (history.isEmpty()) {
			return;
		}
		flag = true;
		Action action = history.pop();
		if (action.isAdd) {
			editable.delete(action.startCursor, action.startCursor + action.actionTarget.length());
			editText.setSelection(action.startCursor);
		} else {
			editable.insert(action.startCursor, action.actionTarget);
			editText.setSelection(action.startCursor + action.actionTarget.length());
		}
		flag = false;
		if (!history.isEmpty() && history.peek().index == action.index) {
			undo();
		}
	}

	private class Watcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (flag) {
				return;
			}
			int end = start + count;
			if (end > start && end <= s.length()) {
				CharSequence deleted = s.subSequence(start, end);
				if (deleted.length() > 0) {
					history.push(new Action(deleted, start, false, ++index));
				}
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (flag) {
				return;
			}
			int end = start + count;
			if (end > start) {
				CharSequence added = s.subSequence(start, end);
				if (added.length() > 0) {
					history.push(new Action(added, start, true, before > 0 ? index : ++index));
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (flag) {
				return;
			}
			if (s != editable) {
				editable = s;
			}
			PerformEdit.this.onTextChanged(s);
		}
	}

	private static class Action {
		final CharSequence actionTarget;
		final int startCursor;
		final boolean isAdd;
		final int index;

		Action(CharSequence actionTarget, int startCursor, boolean isAdd, int index) {
			this.actionTarget = actionTarget;
			this.startCursor = startCursor;
			this.isAdd = isAdd;
			this.index = index;
		}
	}
}
