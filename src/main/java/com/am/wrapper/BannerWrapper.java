/*
 * Runs one rotating banner slot: five ad views from two factories are stacked in a shared
 * Substrate layout at the project's configured position, and a main-looper runnable shows the
 * first ready one for 15 seconds at a time. Each shown view is swapped out of the queue for a
 * freshly built view of the same kind, so the queue keeps five entries while the shown one stays
 * in the layout until the next rotation destroys it. onStart attaches the Substrate to the
 * activity's content, and onDestroy stops the rotation and destroys the views it still holds.
 */
package com.am.wrapper;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RelativeLayout;

import com.am.amutils.Dips;
import com.am.amutils.Views;
import com.am.amutils.info.DeviceInfo;
import com.am.substrate.Substrate;
import com.am.wrapper.views.AmazonCustomViewFactory;
import com.am.wrapper.views.CustomView;
import com.am.wrapper.views.CustomViewAbstractFactory;
import com.am.wrapper.views.FactoryProducer;
import com.am.wrapper.views.MopubCustomViewFactory;

import java.util.ArrayList;
import java.util.Iterator;

class BannerWrapper implements WrapperLifecycle {
    private static final String TAG = "AMLOG-wrapperxii-bw";

    /**
     * Bound to the main looper, so every run of the rotation runnable touches the views on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds before the next rotation once a banner is shown; checks that find
     * nothing ready retry after 2000 ms instead.
     */
    private static final int VISIBLE_TIME = 15000;
    /**
     * Static, so it is shared by all instances; each constructor replaces it with a layout bound
     * to its own activity.
     */
    private static Substrate substrate;
    /**
     * The banner now on screen; it has already left the queue, so it must be destroyed apart from
     * the queue entries.
     */
    private CustomView currentView;
    /**
     * Ordered by preference: the rotation scans from index 0, so earlier entries win when several
     * are ready.
     */
    private ArrayList<CustomView> customViewsQueue = new ArrayList<>();
    /**
     * One size for every view in the slot: 728x90 dp on tablets, 320x50 dp otherwise, converted to
     * pixels for this activity.
     */
    private final RelativeLayout.LayoutParams params;
    private final Substrate.HPosition hPosition;
    private final Substrate.VPosition vPosition;

    BannerWrapper(Wrapper wrapper, Activity activity) {

        CustomViewAbstractFactory amazonFactory = FactoryProducer.getFactory(FactoryProducer.FactoryType.AMAZON);

        CustomView amazon320x50View = amazonFactory.createStandardView(activity);
        CustomView amazon728x90View = amazonFactory.createLeaderBoardView(activity);
        CustomView amazon600x90View = amazonFactory.create600x90View(activity);
        CustomView amazon300x50View = amazonFactory.create300x50View(activity);

        CustomViewAbstractFactory mopubFactory = FactoryProducer.getFactory(FactoryProducer.FactoryType.MOPUB);

        CustomView mopub320x50View = mopubFactory.createStandardView(activity);

        // Tablets put the leaderboard first: 728x90, 600x90, 320x50, 300x50. Phones put 320x50
        // first and 728x90 second. MoPub 320x50 is last on both.
        if(DeviceInfo.isTablet(activity)) {
            params = new RelativeLayout.LayoutParams(Dips.dipsToIntPixels(728f, activity),
                    Dips.dipsToIntPixels(90f, activity));

            customViewsQueue.add(amazon728x90View);
            customViewsQueue.add(amazon600x90View);
            customViewsQueue.add(amazon320x50View);
            customViewsQueue.add(amazon300x50View);
            customViewsQueue.add(mopub320x50View);
        } else {
            params = new RelativeLayout.LayoutParams(Dips.dipsToIntPixels(320f, activity),
                    Dips.dipsToIntPixels(50f, activity));

            customViewsQueue.add(amazon320x50View);
            customViewsQueue.add(amazon728x90View);
            customViewsQueue.add(amazon300x50View);
            customViewsQueue.add(amazon600x90View);
            customViewsQueue.add(mopub320x50View);
        }
        substrate = new Substrate(activity);

        // These positions are reused for every view added here and for each clone made later.
        hPosition = Substrate.HPosition.detectPosition(wrapper.projectParser.getHorizontalBannerPosition());
        vPosition = Substrate.VPosition.detectPosition(wrapper.projectParser.getVerticalBannerPosition());

        // All five views are added to the layout now, before any is shown; clones are added the
        // same way when they are made.
        Iterator<CustomView> iterator = customViewsQueue.iterator();

        while(iterator.hasNext()) {
            CustomView view = iterator.next();
            view.getView().setLayoutParams(params);
            substrate.addView(view.getView(), hPosition, vPosition);
        }

        // Rotates through ready banners; a shown banner is replaced in the queue by a fresh clone
        handler.post(new Runnable() {
            public void run() {
                Log.d(TAG, "checking for queue...");
                if(customViewsQueue.size() != 0){
                    boolean isOneOfAllIsReady = false;

                    Iterator<CustomView> iterator = customViewsQueue.iterator();
                    while (iterator.hasNext()) {
                        CustomView view = iterator.next();
                        Log.d(TAG, view.toString());
                    }

                    // One ready view is enough to start a rotation; otherwise the same runnable
                    // checks again in 2000 ms.
                    iterator = customViewsQueue.iterator();
                    while (iterator.hasNext()) {
                        CustomView view = iterator.next();
                        if (view.isReady()) {
                            isOneOfAllIsReady = true;
                            break;
                        }
                    }
                    if(!isOneOfAllIsReady) {
                        Log.d(TAG, "no ready banners in queue");
                        handler.postDelayed(this, 2000);
                    } else {
                        Log.d(TAG, "queue size = " + customViewsQueue.size());
                        // The previous banner is destroyed before the next is picked, so only one
                        // shown view is kept outside the queue.
                        if(currentView != null){
                            currentView.destroy();
                            currentView = null;
                        }
                        // Takes the lowest ready index. Example on a tablet: if only index 2
                        // (320x50) is ready, it becomes currentView and index 2 gets a new 320x50
                        // view with the same params and position, so the next pass again sees five
                        // entries.
                        for (int i = 0; i < customViewsQueue.size(); i++) {
                            if (customViewsQueue.get(i).isReady()) {
                                currentView = customViewsQueue.get(i);
                                CustomView newView = cloneView(currentView);
                                newView.getView().setLayoutParams(params);
                                substrate.addView(newView.getView(), hPosition, vPosition);
                                customViewsQueue.set(i, newView);
                                break;
                            }
                        }
                        // The else branch runs only if no view reported ready in this second scan,
                        // for example when readiness changed since the first one.
                        if (currentView != null) {
                            currentView.show();
                            // The shown view stays in the layout until the pass 15000 ms later
                            // destroys it.
                            handler.postDelayed(this, VISIBLE_TIME);
                        } else {
                            handler.postDelayed(this, 2000);
                        }
                    }
                }else {
                    Log.d(TAG, "no banners in queue");
                    handler.postDelayed(this, 2000);
                }
            }
        });

    }

    /**
     * Builds a new view of the same kind from its tag, bound to the same activity. Tags must match
     * one of the factories' tags exactly. Any other tag is logged and thrown; when called from the
     * rotation runnable, that exception reaches the main looper uncaught.
     */
    public CustomView cloneView(CustomView viewToClone) {
        // Both factories are looked up on every call, so the result depends only on the tag.
        CustomViewAbstractFactory amazonFactory = FactoryProducer.getFactory(FactoryProducer.FactoryType.AMAZON);
        CustomViewAbstractFactory mopubFactory = FactoryProducer.getFactory(FactoryProducer.FactoryType.MOPUB);

        String viewTag = viewToClone.getViewTag();

        CustomView view;
        // A String switch compares with equals, and case labels must be constants; the Amazon and
        // MoPub standard tags must differ or the switch will not compile.
        switch (viewTag) {
            case AmazonCustomViewFactory.STANDARD_VIEW_TAG:
                // The clone is built for the activity stored in the original view.
                view = amazonFactory.createStandardView(viewToClone.getActivity());
                break;
            case AmazonCustomViewFactory.LEADER_BOARD_VIEW_TAG:
                view = amazonFactory.createLeaderBoardView(viewToClone.getActivity());
                break;
            case AmazonCustomViewFactory.M_600X90_VIEW_TAG:
                view = amazonFactory.create600x90View(viewToClone.getActivity());
                break;
            case AmazonCustomViewFactory.M_300X50_VIEW_TAG:
                view = amazonFactory.create300x50View(viewToClone.getActivity());
                break;
            case MopubCustomViewFactory.STANDARD_VIEW_TAG:
                view = mopubFactory.createStandardView(viewToClone.getActivity());
                break;
            default:
                RuntimeException e = new RuntimeException("you must specified view tag for custom views");
                Log.e(TAG, "", e);
                throw e;
        }
        return view;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");

        // A view that still has a parent cannot be added again, so the shared Substrate is
        // detached before being added to this activity.
        Views.removeFromParent(substrate);
        activity.addContentView(substrate, substrate.generateDefaultLayoutParams());
    }

    @Override
    public void onResume(Activity activity) {}

    @Override
    public void onPause(Activity activity) {}

    @Override
    public void onStop(Activity activity) {}

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        // Only logs; the layout params and queue order chosen in the constructor stay as they
        // were.
        Log.d(TAG, "Configuration changed");
    }

    @Override
    public void onDestroy(Activity activity) {
        // The rotation and the banners end with the activity they were built for.
        handler.removeCallbacksAndMessages(null);
        // Destroys every queued view, including clones that were never shown.
        for (CustomView view : customViewsQueue) view.destroy();
        // The shown banner is no longer in the queue, so it is destroyed on its own.
        if (currentView != null) currentView.destroy();
    }

    @Override
    public void onBackPressed(Activity activity) {}
}
