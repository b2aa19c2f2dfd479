/*
 * Handles a tap on the post's upvote control by first changing the local vote state and counts,
 * then redrawing them and sending the change through the presenter. The activity's mPostItem holds
 * the vote being read and changed. tvPostUpvoteCount and ivPostUpvote are redrawn via
 * updateVoteCount, and tvPostDownvoteCount and ivPostDownvote are redrawn too when a downvote is
 * switched. The user's current vote picks one of three branches: none adds an upvote, an upvote
 * removes it, and a downvote becomes an upvote. After any branch the upvote icon is made
 * unclickable and EnableUpvoteRunnable restores it 500 ms later; a post that cannot be interacted
 * with only shows a toast.
 */
package app.postdetails.menu;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evneto.user.R;
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity;

import app.forum.model.PostItem;
import app.forum.model.VoteType;
import app.util.CountHelper;
import app.postdetails.contract.PostDetailsActions;
import app.ui.common.listeners.DialogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PostUpvoteClickListener implements View.OnClickListener {
    /**
     * Activity whose post, vote views and presenter each tap reads and changes.
     */
    public final PostDetailsActivity activity;

    public PostUpvoteClickListener(PostDetailsActivity postDetailsActivity) {
        this.activity = postDetailsActivity;
    }

    @Override
    public final void onClick(View v) {
        PostDetailsActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // If mPostItem was never set, the outer else throws an exception naming it before anything
        // is logged or changed.
        PostItem postItem = this$0.mPostItem;
        if (postItem != null) {
            // Only interactable posts reach the voting branches; otherwise the else branch shows a
            // toast and returns without touching counts or the icon.
            if (postItem.getCanBeInteracted()) {
                PostItem postItem2 = this$0.mPostItem;
                if (postItem2 != null) {
                    // Logged with the post type for every interactable tap before the branch is
                    // chosen, so removals and switches are recorded here too.
                    DialogUtils.logVoteEvent(postItem2.getPostType());
                    PostItem postItem3 = this$0.mPostItem;
                    if (postItem3 != null) {
                        // The user vote is a nullable Boolean that the branches below treat as
                        // follows: null means no vote, TRUE an upvote and FALSE a downvote.
                        Boolean userVote = postItem3.getVote().getUserVoteType();
                        // No prior vote: the upvote count gets a delta of +1 and the vote becomes
                        // TRUE. The view then shows the count read back after that change.
                        if (userVote == null) {
                            PostItem postItem4 = this$0.mPostItem;
                            if (postItem4 != null) {
                                // The count changes before the vote is set, and both change before
                                // any redraw, so updateVoteCount sees the new count and the new
                                // vote together.
                                CountHelper.adjustUpVoteCount(postItem4.getVote(), 1);
                                PostItem postItem5 = this$0.mPostItem;
                                if (postItem5 != null) {
                                    postItem5.getVote().setUserVoteType(Boolean.TRUE);
                                    // Each view is checked just before use. A view that was never
                                    // set throws an exception naming it, after the local count and
                                    // vote have already changed.
                                    TextView textView = this$0.tvPostUpvoteCount;
                                    if (textView != null) {
                                        ImageView imageView = this$0.ivPostUpvote;
                                        if (imageView != null) {
                                            PostItem postItem6 = this$0.mPostItem;
                                            if (postItem6 != null) {
                                                int upvoteCount = postItem6.getVote().getUpVoteCount();
                                                PostItem postItem7 = this$0.mPostItem;
                                                if (postItem7 != null) {
                                                    // The upvote view gets the adjusted count and the
                                                    // vote state TRUE.
                                                    this$0.updateVoteCount(textView, imageView, upvoteCount, postItem7.getVote().getUserVoteType());
                                                    // The event is logged only after the redraw
                                                    // succeeds.
                                                    DialogUtils.getAnalyticsLogger().logBasicEvent("upvote_clicked");
                                                    PostDetailsActions presenter = this$0.getMPresenter();
                                                    // The request is sent last, after the screen already
                                                    // shows the upvote. This method does not wait for or
                                                    // handle any result.
                                                    VoteType voteType = new VoteType(true);
                                                    PostItem postItem8 = this$0.mPostItem;
                                                    if (postItem8 != null) {
                                                        presenter.votePost(voteType, postItem8.getPostId());
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("ivPostUpvote");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvPostUpvoteCount");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                throw null;
                            }
                        } else if (Intrinsics.areEqual(userVote, Boolean.TRUE)) {
                            PostItem postItem9 = this$0.mPostItem;
                            if (postItem9 != null) {
                                CountHelper.adjustUpVoteCount(postItem9.getVote(), -1);
                                PostItem postItem10 = this$0.mPostItem;
                                if (postItem10 != null) {
                                    // The vote is cleared before the redraw, so updateVoteCount
                                    // receives null as the vote state for the upvote view.
                                    postItem10.getVote().setUserVoteType(null);
                                    TextView textView2 = this$0.tvPostUpvoteCount;
                                    if (textView2 != null) {
                                        ImageView imageView2 = this$0.ivPostUpvote;
                                        if (imageView2 != null) {
                                            PostItem postItem11 = this$0.mPostItem;
                                            if (postItem11 != null) {
                                                // The count is read after the -1 change, so the view
                                                // shows the value without this user's upvote.
                                                int upvoteCount2 = postItem11.getVote().getUpVoteCount();
                                                PostItem postItem12 = this$0.mPostItem;
                                                if (postItem12 != null) {
                                                    this$0.updateVoteCount(textView2, imageView2, upvoteCount2, postItem12.getVote().getUserVoteType());
                                                    DialogUtils.getAnalyticsLogger().logBasicEvent("vote_removed");
                                                    PostDetailsActions presenter2 = this$0.getMPresenter();
                                                    PostItem postItem13 = this$0.mPostItem;
                                                    if (postItem13 != null) {
                                                        // Removing a vote calls removeVote with the post id
                                                        // and true, not votePost. A change to how removal
                                                        // reaches the server belongs here.
                                                        presenter2.removeVote(postItem13.getPostId(), true);
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("ivPostUpvote");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvPostUpvoteCount");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                throw null;
                            }
                        } else if (Intrinsics.areEqual(userVote, Boolean.FALSE)) {
                            PostItem postItem14 = this$0.mPostItem;
                            if (postItem14 != null) {
                                CountHelper.adjustUpVoteCount(postItem14.getVote(), 1);
                                PostItem postItem15 = this$0.mPostItem;
                                if (postItem15 != null) {
                                    postItem15.getVote().setUserVoteType(Boolean.TRUE);
                                    PostItem postItem16 = this$0.mPostItem;
                                    if (postItem16 != null) {
                                        // Both counts must change, or the user would still be
                                        // counted as a downvoter after the switch.
                                        CountHelper.adjustDownVoteCount(postItem16.getVote(), -1);
                                        TextView textView3 = this$0.tvPostUpvoteCount;
                                        if (textView3 != null) {
                                            ImageView imageView3 = this$0.ivPostUpvote;
                                            if (imageView3 != null) {
                                                PostItem postItem17 = this$0.mPostItem;
                                                if (postItem17 != null) {
                                                    // The upvote view is redrawn first, with the count
                                                    // read after the +1 change.
                                                    int upvoteCount3 = postItem17.getVote().getUpVoteCount();
                                                    PostItem postItem18 = this$0.mPostItem;
                                                    if (postItem18 != null) {
                                                        this$0.updateVoteCount(textView3, imageView3, upvoteCount3, postItem18.getVote().getUserVoteType());
                                                        // Only this branch redraws the downvote control, so
                                                        // only here are the downvote text and icon checked
                                                        // for initialization.
                                                        TextView textView4 = this$0.tvPostDownvoteCount;
                                                        if (textView4 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("tvPostDownvoteCount");
                                                            throw null;
                                                        }
                                                        ImageView imageView5 = this$0.ivPostDownvote;
                                                        if (imageView5 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("ivPostDownvote");
                                                            throw null;
                                                        }
                                                        PostItem postItem19 = this$0.mPostItem;
                                                        if (postItem19 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                                            throw null;
                                                        }
                                                        int downvoteCount = postItem19.getVote().getDownVoteCount();
                                                        PostItem postItem20 = this$0.mPostItem;
                                                        if (postItem20 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                                            throw null;
                                                        }
                                                        // The last argument is whether the vote equals
                                                        // FALSE. The vote was just set to TRUE, so this is
                                                        // false, and the downvote view gets the count read
                                                        // after the -1 change.
                                                        this$0.updateVoteCount(textView4, imageView5, downvoteCount, Intrinsics.areEqual(postItem20.getVote().getUserVoteType(), Boolean.FALSE));
                                                        // Logged as vote_changed. The request that follows
                                                        // is the same votePost with VoteType(true) used for
                                                        // a new upvote, and no separate removal call is made
                                                        // here for the replaced downvote.
                                                        DialogUtils.getAnalyticsLogger().logBasicEvent("vote_changed");
                                                        PostDetailsActions presenter3 = this$0.getMPresenter();
                                                        VoteType voteType2 = new VoteType(true);
                                                        PostItem postItem21 = this$0.mPostItem;
                                                        if (postItem21 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                                            throw null;
                                                        }
                                                        // The post id is read from mPostItem only at send
                                                        // time.
                                                        presenter3.votePost(voteType2, postItem21.getPostId());
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("ivPostUpvote");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("tvPostUpvoteCount");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                    throw null;
                }
            } else {
                // Non-interactable post: a short toast with the no_permission_to_interact text is
                // shown. The method returns before the icon is disabled, so each further tap shows
                // the toast again.
                Intrinsics.checkNotNullParameter(this$0, "context");
                Toast.makeText(this$0, this$0.getString(R.string.no_permission_to_interact), 0).show();
                return;
            }
            // Block repeated taps until the delayed runnable re-enables the icon
            ImageView imageView4 = this$0.ivPostUpvote;
            if (imageView4 != null) {
                imageView4.setClickable(false);
                // The re-enable is posted on the main looper after 500 ms. During that window the
                // icon ignores taps, so the vote cannot be toggled again.
                new Handler(Looper.getMainLooper()).postDelayed(new EnableUpvoteRunnable(this$0), 500L);
                return;
            }
            // Reached only if ivPostUpvote is uninitialized at this point, which is after the
            // local vote has changed and the request has gone out.
            Intrinsics.throwUninitializedPropertyAccessException("ivPostUpvote");
            throw null;
        }
        // Reached when mPostItem is uninitialized at the first read. Nothing has been logged,
        // changed or sent.
        Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
        throw null;
    }
}
