/*
 * Lets the user reorder a grid by dragging an item's handle view. On ACTION_DOWN,
 * onInterceptTouchEvent records the pressed position and the touch offsets. If the touch lies on
 * the handle, it copies the item's drawing cache into a floating ImageView added to the window.
 * While that image exists, onTouchEvent passes moves to moveDragView, which follows the finger,
 * tracks the target and scrolls near the edges. It passes the release to dropItem, which moves the
 * entry inside the adapter, and the adapter must be a SkinAdapter.
 */
package com.example.justdo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

public class DragGridView extends GridView {
    /**
     * Origin and target adapter positions of the current drag. Both are set from the same point on
     * ACTION_DOWN, and only dropPosition changes as the finger moves.
     */
    private int dropPosition;
    private int downPosition;
    
    /**
     * Y thresholds in grid coordinates; a move above upperBound or below lowerBound scrolls the
     * grid through setSelection.
     */
    private int lowerBound;
    private int upperBound;
    
    private int topOffset;
    
    private ImageView dragImage;
    private WindowManager windowManager;
    private WindowManager.LayoutParams dragLayoutParams;
    
    /**
     * Touch point relative to the pressed item's top-left corner, and the gap between screen and
     * grid coordinates; together they keep the finger at the same grip point on the image.
     */
    private int offsetX;
    private int offsetY;
    private int rawOffsetX;
    private int rawOffsetY;
    
    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * 删除拖动影像View
     */
    public void removeDragView() {
        if (dragImage != null) {
            windowManager.removeView(dragImage);
            dragImage = null;
        }
    }
    
    /**
     * 移动可拖动的View
     */
    public void moveDragView(int x, int y) {
        if (dragImage != null) {
            dragLayoutParams.alpha = 0.8f;
            // Example: a touch at grid x=150 on an item whose left edge is at 100 gives offsetX
            // 50. A raw x of 170 gives rawOffsetX 20, so the image sits at screen x 120, the
            // item's left edge on screen.
            dragLayoutParams.x = x-offsetX + rawOffsetX;
            dragLayoutParams.y = y-offsetY + rawOffsetY;
            windowManager.updateViewLayout(dragImage, dragLayoutParams);
        }
        
        int position = pointToPosition(x, y);
        if (position != INVALID_POSITION) {
            dropPosition = position;
        }
        
        if (y < upperBound || y > lowerBound) {
            setSelection(dropPosition);
        }
    }
    
    /**
     * 创建可拖动的View
     */
    public void createDragView(Bitmap bitmap, int x, int y) {
    	removeDragView();
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.LEFT|Gravity.TOP;
        dragLayoutParams.x = x-offsetX+rawOffsetX;
        dragLayoutParams.y = y-offsetY+rawOffsetY;
        dragLayoutParams.width = LayoutParams.WRAP_CONTENT;
        dragLayoutParams.height = LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_TOUCHABLE lets touches pass through the image to the grid underneath.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE 
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;
        
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);  
        windowManager.addView(imageView, dragLayoutParams);
        dragImage = imageView;
    }
    
    /**
     * 松手放下Item
     */
    public void dropItem(int x, int y) {
        int position = pointToPosition(x, y);
        if (position != INVALID_POSITION) {
            dropPosition = position;
        }
        
        // 如果超出上边界,则弹回
        if (y < getChildAt(0).getTop()) {
            dropPosition = 0;
        } else if (y > getChildAt(getChildCount()-1).getBottom() || 
        		(y > getChildAt(getChildCount()-1).getTop() && x > getChildAt(getChildCount()-1).getRight()) ) {
            // 如果超出下边界,则弹回
            dropPosition = getAdapter().getCount()-1;
        }
        
        if (dropPosition != downPosition) {
        	if (dropPosition > -1 && dropPosition < getAdapter().getCount()) {
        		SkinAdapter adapter = (SkinAdapter)getAdapter();
        		// The item is read before it is removed, and the insert uses dropPosition in the
        		// shortened list. Example: dragging A from 0 to 2 in A,B,C,D gives B,C,D and then
        		// B,C,A,D.
        		String dragItem = adapter.getItem(downPosition);
        		
        		adapter.remove(dragItem);
        		adapter.insert(dragItem, dropPosition);
        		
            	Toast.makeText(getContext(), adapter.getEntries().toString(), Toast.LENGTH_SHORT).show();
        	}
        	
        }
        
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
           int x = (int)ev.getX();
           int y = (int)ev.getY();
           
           // 记录按下位置
           downPosition = dropPosition = pointToPosition(x, y);
           
           if (dropPosition == INVALID_POSITION) {
               return super.onInterceptTouchEvent(ev);
           }
           
           // getChildAt indexes only the visible children, so the adapter position is shifted by
           // the first visible position.
           ViewGroup selectedItem = (ViewGroup)getChildAt(downPosition - getFirstVisiblePosition());
           
           // 记录子View相对位置
           offsetX = x - selectedItem.getLeft();
           offsetY = y - selectedItem.getTop();
           
           // 屏幕上相对触点的位置
           rawOffsetX = (int)(ev.getRawX() - x);
           rawOffsetY = (int)(ev.getRawY() - y);
           
           // 单独布局的响应按钮
           View dragBtn = selectedItem.findViewById(R.id.drag_grid_item_drag);
           
           if (dragBtn != null) {
        	   if (offsetX > dragBtn.getLeft() && offsetX < dragBtn.getRight() 
                       && offsetY > dragBtn.getTop() && offsetY < dragBtn.getBottom() + 20) {
                   // Example: with a height of 800, and y - topOffset and y + topOffset both 300,
                   // upperBound is min(300, 200) = 200 and lowerBound is max(300, 600) = 600.
                   upperBound = Math.min(y - topOffset, getHeight() / 4);
                   lowerBound = Math.max(y + topOffset, getHeight() * 3 / 4);
                   
                   // 缓存图片中生成图片
                   selectedItem.setDrawingCacheEnabled(true);
                   createDragView(Bitmap.createBitmap(selectedItem.getDrawingCache()), x, y);
               } 
           }
           
           // The down event is never intercepted here, so children still receive it.
           return false;
        }
        
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragImage != null && dropPosition != INVALID_POSITION) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    int x = (int)ev.getX();
                    int y = (int)ev.getY();
                    
                    removeDragView();
                    dropItem(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveDragView((int) ev.getX(), (int) ev.getY());
                    break;
                case MotionEvent.ACTION_CANCEL:
                    removeDragView();
                    break;
            }
            
            // Consumes every event while dragging, so the grid neither scrolls nor fires item
            // clicks.
            return true;
        }
        
        return super.onTouchEvent(ev);
    }
}
