// Stand-in for android.support.v7.widget.OrientationHelper (recyclerview-v7, not served): the orientation constants.
package android.support.v7.widget;

public abstract class OrientationHelper {
	public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;
}
