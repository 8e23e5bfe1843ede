/*
 * Puts a three-column GridView inside the PullRefreshBase container and reports to the base when
 * the grid is scrolled to its first or last row. initContentView builds the grid and registers
 * this object as its scroll listener. isTop and isBottom read the grid's child positions and
 * adapter count. The adapter, item-click and refresh-listener setters pass straight through to the
 * grid or to the inherited listener field.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dalbeto.callback.RefreshListener;

public class FPPushGridView extends PullRefreshBase<GridView>
{
    public               FPPushGridView(Context _context)
    {
        this(_context, null);
    }

    public               FPPushGridView(Context _context, AttributeSet _attr)
    {
        super(_context, _attr);
    }

    public void          setRefreshListener(RefreshListener _listener)
    {
        listener = _listener;
    }

    @Override
    protected boolean    isTop()
    {
        // True only when item 0 is showing and its top edge is at or below the grid's top (top >=
        // 0). An empty grid has no child 0 and gives false, and a first row scrolled up by one
        // pixel (top -1) also gives false.
        return (contentView.getFirstVisiblePosition() == 0) && (contentView.getChildAt(0)!=null) && (contentView.getChildAt(0).getTop()>-1);
    }

    @Override
    protected boolean    isBottom()
    {
        // These log lines compute the same two tests as the return below, guarded by the same null
        // check on the last child.
        Log.i("TAG", "getScrollY()====" + getScrollY());
        if (contentView.getChildAt(contentView.getChildCount() - 1) != null) {
            Log.i("isBottom", "boolean 1====" + ((contentView.getChildAt(contentView.getChildCount() - 1).getBottom() - (getBottom() - getTop())) <= 1));
            Log.i("isBottom", "boolean 2====" + (contentView.getLastVisiblePosition() == contentView.getAdapter().getCount() - 1));
        }
        // All three conditions must hold: a last child exists, its bottom is within one pixel of
        // this view's height, and it is the adapter's final item. Example: with height 800, a last
        // child bottom of 801 gives 1 and passes, while 802 fails.
        return (contentView.getChildAt(contentView.getChildCount() - 1) != null)
                && ((contentView.getChildAt(contentView.getChildCount() - 1).getBottom() - (getBottom() - getTop())) <= 1)
                && (contentView.getLastVisiblePosition() == contentView.getAdapter().getCount() - 1);
    }

    @Override
    protected void       initContentView()
    {
        contentView = new GridView(getContext());
        contentView.setNumColumns(3);
        contentView.setVerticalScrollBarEnabled(false);
        // GridView spacing values are in pixels, so the gaps do not scale with screen density.
        contentView.setHorizontalSpacing(10);
        contentView.setVerticalSpacing(10);
        // The grid reports its scrolling to this object, which means PullRefreshBase must
        // implement AbsListView.OnScrollListener for this call to compile.
        contentView.setOnScrollListener(this);
    }

    @Override
    protected boolean    canLoadMore()
    {
        return true;
    }

    public ListAdapter   getAdapter()
    {
        return contentView.getAdapter();
    }

    public void          setAdapter(ListAdapter _adapter)
    {
        contentView.setAdapter(_adapter);
    }

    public void          setOnItemClickListener(AdapterView.OnItemClickListener _listener)
    {
        contentView.setOnItemClickListener(_listener);
    }
}
