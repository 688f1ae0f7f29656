package com.belsario.core.view.textdrawable;

import java.util.Arrays;
import java.util.List;

/**
 * 按key（如姓名）从调色板中取一个固定的颜色
 */
public class ColorGenerator {
	public static final ColorGenerator MATERIAL = new ColorGenerator(Arrays.asList(
			0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6, 0xff4fc3f7, 0xff4dd0e1, 0xff4db6ac,
			0xff81c784, 0xffaed581, 0xffff8a65, 0xffd4e157, 0xffffd54f, 0xffffb74d, 0xffa1887f, 0xff90a4ae));

	private final List<Integer> mColors;

	private ColorGenerator(List<Integer> colors) {
		mColors = colors;
	}

	/** 同一个key总是得到同一个颜色 */
	public int getColor(Object key) {
		return mColors.get(Math.abs(key.hashCode() % mColors.size()));
	}
}
