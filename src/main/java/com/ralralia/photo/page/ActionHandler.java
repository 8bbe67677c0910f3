/*
 * Dispatches PhotoPage messages by their what code, reading and changing the page's fields and
 * views directly. Listeners in this package post some of them, such as message 8 from
 * ItemUpdateHandler and message 15 from ItemRefreshHandler. Those carry the item as obj and flags
 * as 1 or 0 in arg1 and arg2. Message 14 re-sends itself until a deadline passes, and a code
 * without a case fails with an AssertionError.
 */
package com.ralralia.photo.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;

import com.ralralia.photo.data.MediaItem2;
import com.ralralia.photo.ui.GLRoot;
import com.ralralia.photo.ui.UiHandler;

class ActionHandler extends UiHandler {
    private final PhotoPage photoPage;

    ActionHandler(PhotoPage photoPage, GLRoot root) {
        super(root);
        this.photoPage = photoPage;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Message 1 has a case only so that it is consumed instead of reaching the
            // AssertionError default.
            case 1: {
                break;
            }
            case 6: {
                this.photoPage.activity.getGLRoot().unlockRenderer();
                break;
            }
            case 7: {
                this.photoPage.reloadCurrentItem();
                break;
            }
            case 8: {
                // A queued update can arrive after the page has moved to another item, so only the
                // identical current item is acted on; a null slideView also drops it.
                if (this.photoPage.currentItem == message.obj && this.photoPage.slideView != null) {
                    this.photoPage.forceReload = message.arg1 == 1;
                    this.photoPage.isPreview = message.arg2 == 1;
                    this.photoPage.slideView.update();
                }
                break;
            }
            case 4: {
                if (this.photoPage.resultListener != null) {
                    this.photoPage.resultListener.onResult(message.arg1 == 1);
                }
                break;
            }
            case 15: {
                if (this.photoPage.currentItem == message.obj) {
                    boolean isDrm = message.arg1 != 0;
                    Uri contentUri = this.photoPage.currentItem.getUri();
                    // A share intent is built only when arg1 is non-zero; otherwise launch
                    // receives null for it.
                    Intent shareIntent = isDrm ? PhotoPage.buildShareIntent(contentUri) : null;
                    Intent launchIntent = PhotoPage.buildLaunchIntent(this.photoPage.currentItem);
                    this.photoPage.actionBar.launch(shareIntent, launchIntent, this.photoPage);
                    this.photoPage.afterLaunch(contentUri);
                }
                break;
            }
            case 9: {
                // While the bar animates, an uptime before lastSwipeTime with more than one page
                // only selects bar item 1 (e.g. now 1000, lastSwipeTime 1500, count 3). Otherwise,
                // with no result listener and a total above 1, it switches to photo mode; else it
                // resets actions and shows adapter item 0.
                this.photoPage.switching = false;
                boolean proceed = !this.photoPage.bottomBar.isAnimating();
                if (!proceed) {
                    if (SystemClock.uptimeMillis() < this.photoPage.lastSwipeTime
                            && this.photoPage.pageModel.getCount() > 1) {
                        this.photoPage.bottomBar.setCurrentItem(1);
                    } else {
                        proceed = true;
                        if (this.photoPage.resultListener != null) {
                            this.photoPage.bottomBar.setAnimating(false);
                        }
                    }
                }
                if (proceed) {
                    if (this.photoPage.resultListener == null && this.photoPage.pageModel.getTotal() > 1) {
                        this.photoPage.switchToPhotoMode();
                        this.photoPage.bottomBar.setCurrentItem(1);
                        break;
                    }
                    this.photoPage.resetActions();
                    this.photoPage.showItem(this.photoPage.adapter.getItem(0));
                }
                break;
            }
            case 5: {
                this.photoPage.resetActions();
                break;
            }
            case 10: {
                // Animation starts only once, for a current item whose supported operations
                // include bit 0x4000.
                if (!this.photoPage.bottomBar.isAnimating() && this.photoPage.currentItem != null && (this.photoPage.currentItem.getSupportedOperations()
                        & 0x4000) != 0) {
                    this.photoPage.bottomBar.setAnimating(true);
                }
                break;
            }
            case 11: {
                MediaItem2 item = this.photoPage.currentItem;
                // currentItem is cleared first, so showItem receives the same item while the page
                // holds no current item.
                this.photoPage.currentItem = null;
                this.photoPage.showItem(item);
                break;
            }
            case 12: {
                this.photoPage.refreshBottomBar();
                break;
            }
            case 14: {
                // Remaining wait in uptime ms: deadline 5000 at uptime 4200 re-sends message 14
                // after 800 ms; at or past 5000 the wait ends and the bar refreshes.
                long time = this.photoPage.deadline - SystemClock.uptimeMillis();
                if (time <= 0) {
                    this.photoPage.waitingDeadline = false;
                    this.photoPage.refreshBottomBar();
                    break;
                } else {
                    this.photoPage.handler.sendEmptyMessageDelayed(14, time);
                    break;
                }
            }
            case 16: {
                // Same identity check as message 15, so stale updates for a replaced item are
                // ignored.
                if (this.photoPage.currentItem == message.obj) {
                    boolean isDrm = message.arg1 != 0;
                    this.photoPage.updateActionState(isDrm);
                }
                break;
            }
            default:
                throw new AssertionError(message.what);
        }
    }
}
