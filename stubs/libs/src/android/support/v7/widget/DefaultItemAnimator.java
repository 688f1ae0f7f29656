// Stand-in for android.support.v7.widget.DefaultItemAnimator (recyclerview-v7, not served):
// the stand-in RecyclerView shows item changes at once, without animation.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
