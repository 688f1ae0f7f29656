package com.belsario.minuts.bussiness.minuts.view.custom;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 记事本工具：标签颜色、当前时间、禁止输入空格
 */
public class MinutsUtil {

	/** 颜色值是否为 6 或 8 位十六进制（可带 #） */
	public static boolean checkColorValue(String color) {
		return color != null && color.replace("#", "").matches("[0-9a-fA-F]{6}([0-9a-fA-F]{2})?");
	}

	/** 十六进制颜色串转颜色值，无效时为灰色 */
	public static int getColorValue(String color) {
		return checkColorValue(color) ? Color.parseColor("#" + color.replace("#", "")) : Color.parseColor("#a0a0a0");
	}

	/** 视图的形状背景（没有时设一个），用于设置标签颜色 */
	public static GradientDrawable getColorView(View view) {
		Drawable bg = view.getBackground();
		if (bg instanceof GradientDrawable) {
			return (GradientDrawable) bg.mutate();
		}
		GradientDrawable shape = new GradientDrawable();
		view.setBackground(shape);
		return shape;
	}

	public static String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** 输入框禁止输入空格 */
	public static void setEditTextInhibitInputSpace(EditText editText) {
		editText.setFilters(new InputFilter[] { (source, start, end, dest, dstart, dend) -> source.toString().contains(" ") ? source.toString().replace(" ", "") : null });
	}
}
