/*
 * Shows one document page as a view group whose renderers drawPage and updatePage come from
 * subclasses. setPage (or blank, which shows a busy indicator) sets the page and the minimum-zoom
 * size mSize and shows the thumbnail. update renders the whole page into mEntire and then calls
 * addHq, which renders a sharper patch of just the part of the view inside the parent into mPatch.
 * Link overlays from setPageLinks are painted onto each patch on a worker thread, which also
 * stores their on-screen rects and the centring margins used by onTap and the rect lookups.
 * setPageSize must come before patch rendering, since overlay positions divide by mPageSize.
 */
package com.artifex.mupdf.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.SynchronousQueue;

import unnamed.AnalyticsTracker;
import unnamed.Article;
import unnamed.R;
import unnamed.ArticleLinkView;
import unnamed.BitmapHolder;
import unnamed.ExternalLinkView;
import unnamed.FloatView;
import unnamed.InternalLinkView;
import unnamed.LaunchLinkView;
import unnamed.LinkFactory;
import unnamed.LinkFlags;
import unnamed.PageLink;
import unnamed.RemoteLinkView;
import unnamed.SoundLinkView;

public abstract class PageView extends ViewGroup {
	private static final String TAG = "PageView";
	private static final int BACKGROUND_COLOR = 0x00000000;
	private static final int DRAW_TASK_LIMIT = 1;
	private static final int LAYOUT_ROUND_VAL = 5;
    private final Context mContext;
    protected int mPageNumber;
    private Point mParentSize;
    protected Point mSize;   // Size of page at minimum zoom
    /**
     * Factor from page units to mSize, chosen in setPage so the page fits inside the parent.
     */
    protected float mSourceScale;

    protected PointF mLeftPageSize;
    protected PointF mRightPageSize;
    protected boolean mIsPagesSizeDifferent = false;

    private ImageView mEntire; // Image rendered at minimum zoom
    private Bitmap mThumbnail;
    
    /**
     * High-zoom patch covering the part of the view inside the parent; it is laid out at its own
     * rect rather than filling the view.
     */
    private ImageView mPatch;
    private View mSearchView;
    /**
     * Patch rect in this view's coordinates as last shown; addHq compares against it to skip
     * rerendering an unchanged patch.
     */
    private Rect mPatchArea;
    private Point mPatchViewSize; // View size on the basis of which the patch was created
    
    // Work space for mDrawEntire and mDrawPatch tasks
    private AsyncTask<Void,Void,Bitmap> mDrawEntire;
    private AsyncTask<PatchInfo,Void,PatchInfo> mDrawPatch;		
    private static Queue<AsyncTask> mDrawTaskQueue = new SynchronousQueue<AsyncTask>();
    
    /**
     * mPatchBmh is replaced on each complete redraw, so a stale patch task can tell its result is
     * no longer wanted.
     */
    private BitmapHolder mEntireBmh;
    private BitmapHolder mPatchBmh;
    
    private ProgressBar mBusyIndicator;
    /**
     * Zoom applied by the parent; 1 means minimum zoom, where a finished patch also replaces the
     * full-page image. Overlay positions are scaled by it.
     */
    private float mParentScale = 1;
    private List<FloatView> mFloatViews = new ArrayList<FloatView>();
    
    private PointF mPageSize;
    /**
     * Set by setPage; overlays are painted onto patches only while it is true.
     */
    private boolean mDrawRect = false;
    /**
     * Offsets that centre a smaller patch in the parent; written by the patch task and subtracted
     * from tap and lookup coordinates.
     */
    private int mWidthMargin = 0;
    public int mHeightMargin = 0;

    private Point mNormalPatchViewSize = null;
    
    // for searchBoxes
    private RectF[] mSearchBoxes = null;
    private PointF realSizeOfPDF = new PointF(1,1);
    protected abstract void addStrikeOut(RectF[] mStrikeOutBoxes);
    
    private AnalyticsTracker analytics;
    private int pageNumber;
    private String newsFeedId = "";
    
    private void checkDrawTaskQueue(AsyncTask task) {
        mDrawTaskQueue.offer(task);

        if (mDrawTaskQueue.size() > DRAW_TASK_LIMIT) {
			AsyncTask tmpTask = mDrawTaskQueue.poll();
			if (tmpTask != null)
					tmpTask.cancel(true);
        }
    }

    /**
     * Only stores its arguments and creates the two holders; child views appear later through
     * setPage, blank or addHq.
     */
    public PageView(Context c, Point parentSize, AnalyticsTracker analytics, String newsFeedId, int pageNumber) {
        super(c);
        mContext=c;
        mParentSize = parentSize;
        setBackgroundColor(BACKGROUND_COLOR);
        mEntireBmh = new BitmapHolder();
        mPatchBmh = new BitmapHolder();
        this.analytics = analytics;
        this.newsFeedId = newsFeedId;
        this.pageNumber = pageNumber;
    }

    /**
     * Returns the view to an unloaded state: pending renders are cancelled, the page number goes
     * to 0, and both images are detached from their views and holders.
     */
    private void reinit() {
        // Cancel pending render task
        if (mDrawEntire != null) {
            mDrawEntire.cancel(true);
            mDrawEntire = null;
        }

        if (mDrawPatch != null) {
            mDrawPatch.cancel(true);
            mDrawPatch = null;
        }

        mPageNumber = 0;

        // Gives onMeasure a size to fall back on before any page size is known.
        if (mSize == null)
            mSize = mParentSize;

        if (mEntire != null) {
            mEntire.setImageBitmap(null);
            mEntireBmh.setBitmap(null);
        }

        if (mPatch != null) {
            mPatch.setImageBitmap(null);
            mPatchBmh.setBitmap(null);
        }

        mPatchViewSize = null;
        mPatchArea = null;
    }
    
    public void releaseResources() {
        reinit();

        if (mBusyIndicator != null) {
            removeView(mBusyIndicator);
            mBusyIndicator = null;
        }
    }

    /**
     * The holders are checked again because reinit clears a holder only when its image view
     * exists; any bitmap still held is recycled and must not be drawn afterwards.
     */
    public void releaseBitmaps() {
        reinit();

        if(mEntireBmh.getBitmap() != null) {
        	mEntireBmh.getBitmap().recycle();
        	mEntireBmh.setBitmap(null);
        }

        if(mPatchBmh.getBitmap() != null) {
        	mPatchBmh.getBitmap().recycle();
        	mPatchBmh.setBitmap(null);
        }
    }

    /**
     * Resets state and adds an indeterminate busy indicator, created once and kept until setPage
     * removes it.
     */
    public void blank(int page) {
        reinit();
        mPageNumber = page;

        if (mBusyIndicator == null) {
        	mBusyIndicator = new ProgressBar(mContext);
            mBusyIndicator.setIndeterminate(true);
            mBusyIndicator.setBackgroundResource(R.drawable.smedia_busy);
            addView(mBusyIndicator);
        }
    }
    
    public void setPage(int page, PointF size) {
        if (mDrawEntire != null) {
            mDrawEntire.cancel(true);
            mDrawEntire = null;
        }

        mPageNumber = page;

        if (mEntire == null) {
            mEntire = new OpaqueImageView(mContext);
            mEntire.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(mEntire);
        }

        // Fit scale, e.g. parent 1080x1920 and page 600x800 give min(1.8, 2.4) = 1.8, so mSize
        // becomes 1080x1440.
        mSourceScale = Math.min(mParentSize.x/size.x, mParentSize.y/size.y);
        mSize=new Point((int)(size.x*mSourceScale), (int)(size.y*mSourceScale));

        mEntire.setImageBitmap(null);
        mEntireBmh.setBitmap(null);

        // show the thumbnail
        mEntire.setImageBitmap(mThumbnail);
        mEntireBmh.setBitmap(mThumbnail);

        mDrawRect = true;
        
        // The search overlay is created once; each finished patch brings it back to the front.
        if (mSearchView == null)
        {
	        mSearchView = new View(mContext) {
	    		@Override
	    		protected void onDraw(final Canvas canvas) {
	    			super.onDraw(canvas);
	    			// The values below are computed but nothing is drawn
	    			float measuredScale = Math.min(mParentSize.x/realSizeOfPDF.x, mParentSize.y/realSizeOfPDF.y);
	    			int viewWidth = getWidth();
	    			int giPageWidth = mSize.x;
	    			Paint paint = new Paint();
	    			RectF[] searchBoxes = mSearchBoxes;
	    		}
	    	};
	    	
	    	addView(mSearchView);
        }

        // Loading is over, so the indicator added by blank goes.
        removeView(mBusyIndicator);
        mBusyIndicator = null;
        requestLayout();
    }

    /**
     * Re-renders the whole page at mSize off the UI thread, reusing the bitmap in mEntireBmh
     * through updatePage, then requests a fresh patch. Earlier tasks are cancelled first so an old
     * result cannot overwrite a newer one.
     */
    public void update() {
        if (mDrawEntire != null) {
            mDrawEntire.cancel(true);
            mDrawEntire = null;
        }

        if (mDrawPatch != null) {
        	mDrawPatch.cancel(true);
            mDrawPatch = null;
        }

    	Log.i(TAG, "update: render 0");
        mDrawEntire = new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... v) {
            	Log.i(TAG, "doInBackground: render 1");
                return updatePage(mEntireBmh, mSize.x, mSize.y, 0, 0, mSize.x, mSize.y);
            }

            @Override
            protected void onCancelled(Bitmap bitmap){
                super.onCancelled(bitmap);
                if(bitmap != null)
                	bitmap.recycle();
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
            	Log.i(TAG, "onPostExecute: render 2");
                // A null render leaves the current image in place.
                if (bitmap != null) {
                    mEntire.setImageBitmap(bitmap);
                    mEntireBmh.setBitmap(bitmap);
                }
                invalidate();
            }
        };

        mDrawEntire.execute();
    	Log.i(TAG, "update: render 3");

        // repaint=true forces a patch render even when the visible area is unchanged.
        addHq(true);
    }
    
    protected abstract Bitmap drawPage(int sizeX, int sizeY,
            			int patchX, int patchY, int patchWidth, int patchHeight);
    
    protected abstract Bitmap updatePage(BitmapHolder h, int sizeX, int sizeY,
			int patchX, int patchY, int patchWidth, int patchHeight);

    /**
     * Forgetting the patch area and size makes the next addHq a complete redraw.
     */
    public void removeHq() {
        // Stop the drawing of HQ patch if present
        if (mDrawPatch != null) {
            mDrawPatch.cancel(true);
            mDrawPatch = null;
        }

        // And get rid of it
        mPatchViewSize = null;
        mPatchArea = null;

        if (mPatch != null) {
        	mPatch.setImageBitmap(null);
            mPatchBmh.setBitmap(null);
        }
    }

    /**
     * Renders the part of this view inside the parent bounds, at the view's current size, as a
     * patch. When area and size match the last patch, nothing happens unless repaint is set, in
     * which case the held bitmap is refreshed in place instead of a new one being drawn.
     */
    public void addHq(boolean repaint) {
        // Work out which tile is required
        Rect viewArea = new Rect(getLeft(),getTop(),getRight(),getBottom());

        if (mNormalPatchViewSize == null)
        	mNormalPatchViewSize = new Point(viewArea.width(), viewArea.height());

        Point patchViewSize = new Point(viewArea.width(),viewArea.height());
        Rect patchArea = new Rect(0, 0, mParentSize.x, mParentSize.y);

        // Intersect and test that there is an intersection
        if (!patchArea.intersect(viewArea))
            return;

        // Offset patch area to be relative to the view top left
        patchArea.offset(-viewArea.left, -viewArea.top);

        // After removeHq or reinit the stored fields are null, so equals fails and a complete
        // redraw is forced.
        boolean completeRedraw = !((patchArea.equals(mPatchArea) && patchViewSize.equals(mPatchViewSize)));

        if (!completeRedraw && !repaint)
            return;
        
        // Stop the drawing of the previous HQ patch if present
        if (mDrawPatch != null) {
            mDrawPatch.cancel(true);
            mDrawPatch = null;
        }

        // A new holder marks this request as current; older tasks carry the old holder and their
        // results are discarded in onPostExecute.
        if(completeRedraw) {
        	mPatchBmh.release();
        	mPatchBmh = new BitmapHolder();
        }
        
        if (mPatch == null) {
            mPatch = new OpaqueImageView(mContext);
            mPatch.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(mPatch);
        }

        mDrawPatch = new AsyncTask<PatchInfo, Void, PatchInfo>() {
            @Override
            protected PatchInfo doInBackground(PatchInfo... v) {
                // Complete redraws get a new bitmap; otherwise updatePage refreshes the one held
                // by the existing holder.
                if (v[0].completeRedraw) {
                    v[0].bm = drawPage(v[0].patchViewSize.x, v[0].patchViewSize.y,
                                       v[0].patchArea.left, v[0].patchArea.top,
                                       v[0].patchArea.width(), v[0].patchArea.height());
                } else {
                    v[0].bm = updatePage(v[0].bmh, v[0].patchViewSize.x, v[0].patchViewSize.y,
                            v[0].patchArea.left, v[0].patchArea.top,
                            v[0].patchArea.width(), v[0].patchArea.height());
                }
                
                Canvas canvas = new Canvas();
                canvas.setBitmap(v[0].bm);
                
                // Locked so setPageLinks and onTap cannot change or walk the list while overlays
                // are painted.
                synchronized (mFloatViews) {
                if (mDrawRect) {
                	for (FloatView floatView : mFloatViews) {
                		// Only links with a visible flag bit get painted and get a screen rect;
                		// onTap falls back to page bounds for links without one.
                		if ((floatView.getLink().getType() & LinkFlags.VISIBLE_MASK) > 0) {
                			Rect rect = floatView.getLink().getBounds();
                			// Page units map to patch pixels by mSize/mPageSize times zoom, minus
                			// the patch origin: mSize.x 1080, zoom 2, page width 600, link left
                			// 100, patch left 300 gives 100*1080*2/600 - 300 = 60.
                			float left = rect.left*mSize.x*mParentScale/mPageSize.x - v[0].patchArea.left;
                			float top = rect.top*mSize.y*mParentScale/mPageSize.y - v[0].patchArea.top;
                			float right = rect.right*mSize.x*mParentScale/mPageSize.x  - v[0].patchArea.left;
                			float bottom = rect.bottom*mSize.y*mParentScale/mPageSize.y  - v[0].patchArea.top;
                			RectF rectf = new RectF(left, top, right, bottom);
                			floatView.setRect(new Rect((int)left, (int)top, (int)right, (int)bottom));
                			floatView.draw(canvas, rectf);
                		}
                	}
                	// Margins between the patch and the parent
	                int height = Math.abs(v[0].patchArea.top - v[0].patchArea.bottom);
	                int width = Math.abs(v[0].patchArea.left - v[0].patchArea.right);
	                
	                // E.g. a patch 1440 high in a 1920-high parent gives mHeightMargin
	                // (1920-1440)/2 = 240; a patch at least as large as the parent gives 0.
	                if (height < mParentSize.y) {
	                	mHeightMargin = (mParentSize.y - height)/2;
	                } else {
	                	mHeightMargin = 0;
	                }
	                if (width < mParentSize.x) {
	                	mWidthMargin = (mParentSize.x - width)/2;
	                } else {
	                	mWidthMargin = 0;
	                }
                } 
                
                }
                return v[0];
            }
            
            @Override
            protected void onCancelled(PatchInfo v) {
            	super.onCancelled(v);
            	if(v != null && v.bm != null)
            		v.bm.recycle();
            	Log.d(TAG, "addHQ The task is cancelled and the Num of Task is " + mDrawTaskQueue.size());
            }
            
            @Override
            protected void onPostExecute(PatchInfo v) {
                if (mSearchView != null)
                    mSearchView.bringToFront();
            	// At minimum zoom a copy of the patch also becomes the full-page image, keeping
            	// the painted overlays once the patch goes; if memory runs out the older image
            	// simply stays.
            	if (mParentScale == 1) {
	                try {
	            		Bitmap bitmap = Bitmap.createBitmap(v.bm);
	            		mEntire.setImageBitmap(bitmap);
	                    mEntireBmh.setBitmap(bitmap);
	            	} catch (OutOfMemoryError e) {
	            		Log.i(TAG, "onPostExecute: " + e.getMessage());
	            		e.printStackTrace();
	            	}
            	}
                // Only the request whose holder is still mPatchBmh is shown and recorded; v.bm is
                // cleared after the holder takes it.
                if(mPatchBmh == v.bmh) {
                    mPatchViewSize = v.patchViewSize;
                    mPatchArea = v.patchArea;
                    if (v.bm != null) {
                        mPatch.setImageBitmap(v.bm);
                        v.bmh.setBitmap(v.bm);
                        v.bm = null;
                    }
        
                    mPatch.layout(mPatchArea.left, mPatchArea.top, mPatchArea.right, mPatchArea.bottom);
                    invalidate();
                }
            }
        };

        // The pool executor lets the patch render run alongside the full-page render that update
        // starts.
        mDrawPatch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PatchInfo(patchViewSize,
																		patchArea,
																		mPatchBmh,
																		completeRedraw));
    }
    
    /**
     * Rebuilds the overlays by type code: 1 internal, 3 remote, 8 launch, 2 external, 32 sound, 4
     * article; any other type is skipped. Each link is cast to the class its code implies.
     */
    public void setPageLinks(List<PageLink> links) {
        synchronized (mFloatViews) {
        mFloatViews.clear();
        for (PageLink link : links) {
        	switch (link.getType()) {
        	case 1:
        		mFloatViews.add(new InternalLinkView(mContext, (LinkFactory.InternalLink) link, analytics, newsFeedId));
        		break;
        	case 3:
        		mFloatViews.add(new RemoteLinkView(mContext, (LinkFactory.RemoteLink) link));
        		break;
        	case 8:
        		mFloatViews.add(new LaunchLinkView(mContext, (LinkFactory.LaunchLink) link));
        		break;
        	case 2:
        		mFloatViews.add(new ExternalLinkView(mContext, (LinkFactory.ExternalLink) link, analytics, pageNumber, newsFeedId));
        		break;
        	case 32:
        		mFloatViews.add(new SoundLinkView(mContext, (LinkFactory.SoundLink) link));
        		break;
        	case 4:
        		mFloatViews.add(new ArticleLinkView(mContext, (LinkFactory.ArticleLink) link, analytics, newsFeedId));
        		break;
        	}
        }
        }
    }
    
    /**
     * Returns the article of the first internal link (type 1) whose painted rect overlaps the
     * given rect, or null. The query is moved up by mHeightMargin into patch coordinates; links
     * never painted have no rect and are skipped.
     */
    public Article getArticleIdByRect(Rect mRect) {
        int left = mRect.left;
        int top = mRect.top - mHeightMargin;
        int right = mRect.right;
        int bottom = mRect.bottom - mHeightMargin;
        
        int width = right - left;
        int height = bottom - top;
        
        int centerPointX = (left + right) / 2;
        int centerPointY = (top + bottom) / 2;
        
        Article article = null;
        
        for (FloatView floatView : mFloatViews) {
        	PageLink link = floatView.getLink();
        	Rect rect = floatView.getRect(); 

        	if (link.getType() == 1 && rect != null) {
            	
            	int linkLeft = rect.left;
            	int linkTop = rect.top;
            	int linkRight = rect.right;
            	int linkBottom = rect.bottom;

            	int linkCenterPointX = (linkLeft + linkRight) / 2;
            	int linkCenterPointY = (linkTop + linkBottom) / 2;
            	
            	// Overlap test: on each axis the centres may be at most the sum of the half sizes
            	// apart, e.g. widths 100 and 40 allow centres up to 70 apart.
            	if(Math.abs(linkCenterPointX - centerPointX) <= (linkRight - linkLeft) / 2 + width / 2 &&
            			Math.abs(linkCenterPointY - centerPointY) <= (linkBottom - linkTop) / 2 + height / 2) {
                	LinkFactory.InternalLink concreteLink = (LinkFactory.InternalLink) floatView.getLink();
                	article = LinkFactory.getInstance().getArticle(concreteLink.getArticleId());
            		break;
            	}
            }
        }
        return article;
    }
    
    /**
     * Returns the first external link (type 2) whose painted rect intersects mRect, or null; on a
     * hit Rect.intersect narrows the caller's mRect to the overlap.
     */
    public PageLink getPageSegmentByRect(Rect mRect) {
        PageLink segment = null;
        for (FloatView floatView : mFloatViews) {
        	PageLink link = floatView.getLink();
        	Rect rect = floatView.getRect(); 
        	if (link.getType() == 2 && rect != null) {
            	
            	if(mRect.intersect(rect)) {
            		segment = floatView.getLink();
            		break;
            	}
            }
        }
        return segment;
    }

    public void setPageThumbnail(Bitmap bitmap) {
    	// The previous thumbnail is recycled unless it is still shown, so callers must not keep using it.
    	if(mThumbnail != null && mThumbnail != mEntireBmh.getBitmap())
    		mThumbnail.recycle();
    	mThumbnail = bitmap;
    }
    
    @Override
    protected void onMeasure(int parentWidthSpec, int parentHeightSpec) {
        int childWidth = 0;
        int childHeight = 0;
        int parentWidth = MeasureSpec.getSize(parentWidthSpec);
        int parentHeight = MeasureSpec.getSize(parentHeightSpec);

        if (MeasureSpec.getMode(parentWidthSpec) != MeasureSpec.UNSPECIFIED)
            childWidth = parentWidth;
        else
            childWidth = mSize.x;

        if (MeasureSpec.getMode(parentHeightSpec) != MeasureSpec.UNSPECIFIED)
            childHeight = parentHeight;
        else
            childHeight = mSize.y;

        setMeasuredDimension(childWidth, childHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r-l;
        int h = b-t;

        if (mEntire != null) {
            mEntire.layout(0, 0, w, h);
        }

        if (mSearchView != null) {
            mSearchView.layout(0, 0, w, h);
        }

        if (mPatchViewSize != null) {
        	// The patch stays if the view is within LAYOUT_ROUND_VAL (5) pixels of the size it was
        	// rendered for, or the zoom is not above 1; otherwise it is dropped until addHq
        	// renders a new one.
        	if (Math.abs(mPatchViewSize.x - w) <= LAYOUT_ROUND_VAL &&
                Math.abs(mPatchViewSize.y - h) <= LAYOUT_ROUND_VAL || !(mParentScale > 1)) {
        		mPatch.layout(mPatchArea.left, mPatchArea.top, mPatchArea.right, mPatchArea.bottom);
        	} else {
                mPatchViewSize = null;
                mPatchArea     = null;
                if (mPatch != null) {
                	mPatch.setImageBitmap(null);
                    mPatchBmh.setBitmap(null);
                }
        	}
        }

    }

    @Override
    public boolean isOpaque() {
        return true;
    }

    public int getPage() {
        return mPageNumber;
    }
    
    /**
     * Activates the first overlay containing the tap, shifted by the centring margins, using its
     * painted rect or else its page bounds. Returns false when a link was activated and true when
     * none was hit.
     */
    public boolean onTap(MotionEvent e) {
    	float x = e.getX();
        float y = e.getY();
    	boolean result = false;
    	synchronized (mFloatViews) {
    	for (int i = 0; i < mFloatViews.size(); i++) {
    		FloatView floatView = mFloatViews.get(i);
    		Rect rect = floatView.getRect(); 
    		if(rect == null)
    			rect = floatView.getLink().getBounds();
    		if (rect.contains((int) x - mWidthMargin, (int) y - mHeightMargin)) {
    			floatView.activate();
    			result = true;
    			break;
    		}
    	}
    	}
    	return !result;
    }

    public void setParentSize(Point parentSize) {
        mParentSize = parentSize;
    }

    public Point getParentSize() {
        return mParentSize;
    }

	/**
	 * Takes effect at the next patch render and layout check.
	 */
	public void setScale(float s) {
        mParentScale = s;
    }
    
    public void setRealSizeOfPDF(PointF size) {
    	realSizeOfPDF = size;
    }
    
	public int getParentWidth() {
		return mParentSize.x;
	}

	public int getParentHeight() {
		return mParentSize.y;
	}

	public ImageView getPatchView() {
		return mPatch;
	}

	public ImageView getThumbnailView() {
		return mEntire;
	}

	public void setSearchBoxes(RectF[] searchBoxes) {
		mSearchBoxes = searchBoxes;
		if (mSearchView != null) {
			mSearchView.invalidate();
		}
	}

	public PointF getPageSize() {
		return mPageSize;
	}

	public void setPageSize(PointF pageSize) {
		mPageSize = pageSize;
	}

	public Point getSize() {
		return mSize;
	}

	public void setSize(Point size) {
		mSize = size;
	}

	public void setPagesSizeDifferent(boolean isPagesSizeDifferent, PointF leftPageSize, PointF rightPageSize) {
		mIsPagesSizeDifferent = isPagesSizeDifferent;
		mLeftPageSize = leftPageSize;
		mRightPageSize = rightPageSize;
	}
}
