/*
 * Handles a tap on the post details downvote button. It first changes the post's local vote counts
 * and the user's vote state, redraws the affected count views through the activity's
 * updateVoteCount and logs analytics, then asks the presenter to vote or remove the vote. The vote
 * state is a nullable Boolean: null is no vote, true an upvote and false a downvote. The tap moves
 * it to false, or back to null if it was already false. After a change the button is disabled for
 * 500 ms, and posts that cannot be interacted with only get a toast.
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
import app.postdetails.contract.PostDetailsActions;
import app.ui.common.listeners.DialogUtils;
import app.util.CountHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PostDownvoteClickListener implements View.OnClickListener {
    /**
     * The activity whose post item, count text views and vote icons this listener reads and
     * changes. If any of them is unset when read, the tap throws an
     * UninitializedPropertyAccessException naming that field.
     */
    public final PostDetailsActivity activity;

    public PostDownvoteClickListener(PostDetailsActivity postDetailsActivity) {
        this.activity = postDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        PostDetailsActivity postDetailsActivity = this.activity;
        Intrinsics.checkNotNullParameter(postDetailsActivity, "this$0");
        PostItem postItem = postDetailsActivity.mPostItem;
        // The post item is read again from the activity before each use, and every read repeats
        // this unset check, so the activity must have loaded its post before the button is tapped.
        if (postItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
            throw null;
        } else if (postItem.getCanBeInteracted()) {
            PostItem itemForType = postDetailsActivity.mPostItem;
            if (itemForType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                throw null;
            }
            // The vote event is logged with the post type before the current state is inspected,
            // so it fires for every tap on an interactable post, including taps that remove a
            // vote.
            DialogUtils.logVoteEvent(itemForType.getPostType());
            PostItem itemForVote = postDetailsActivity.mPostItem;
            if (itemForVote != null) {
                // Because the state is a Boolean, three cases follow: null, true and false. Each
                // one adjusts the counts before reading them back for display, so the views show
                // the numbers after the tap.
                Boolean userVoteType = itemForVote.getVote().getUserVoteType();
                if (userVoteType == null) {
                    PostItem itemToCount = postDetailsActivity.mPostItem;
                    if (itemToCount != null) {
                        // No prior vote: the downvote count rises by one and the state becomes
                        // false. Example: 3 downvotes become 4, and the downvote view is redrawn
                        // with 4.
                        CountHelper.adjustDownVoteCount(itemToCount.getVote(), 1);
                        PostItem itemToMark = postDetailsActivity.mPostItem;
                        if (itemToMark != null) {
                            itemToMark.getVote().setUserVoteType(Boolean.FALSE);
                            TextView downCountView = postDetailsActivity.tvPostDownvoteCount;
                            if (downCountView == null) {
                                // The text view and icon are checked only after the vote state has
                                // already been changed, so an unset view throws with the counts
                                // and state updated.
                                Intrinsics.throwUninitializedPropertyAccessException("tvPostDownvoteCount");
                                throw null;
                            } else if (postDetailsActivity.ivPostDownvote != null) {
                                PostItem itemForCount = postDetailsActivity.mPostItem;
                                if (itemForCount != null) {
                                    int downVoteCount = itemForCount.getVote().getDownVoteCount();
                                    PostItem itemForState = postDetailsActivity.mPostItem;
                                    if (itemForState != null) {
                                        // The last argument is whether the state now equals false,
                                        // which is always true in this case because it was just
                                        // set.
                                        postDetailsActivity.updateVoteCount(downCountView, postDetailsActivity.ivPostDownvote, downVoteCount, Intrinsics.areEqual(itemForState.getVote().getUserVoteType(), Boolean.FALSE));
                                        // downvote_clicked goes through the analytics logger,
                                        // separately from the vote event logged earlier.
                                        DialogUtils.getAnalyticsLogger().logBasicEvent("downvote_clicked");
                                        PostDetailsActions presenter = postDetailsActivity.getMPresenter();
                                        VoteType voteType = new VoteType(false);
                                        PostItem itemToSend = postDetailsActivity.mPostItem;
                                        if (itemToSend != null) {
                                            // The request is built from a VoteType of false and is
                                            // sent only after the local counts and views already
                                            // show the new vote.
                                            presenter.votePost(voteType, itemToSend.getPostId());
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
                                Intrinsics.throwUninitializedPropertyAccessException("ivPostDownvote");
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
                } else if (Intrinsics.areEqual(userVoteType, Boolean.TRUE)) {
                    // Switching from an upvote: the downvote count rises by one, the state becomes
                    // false and the upvote count falls by one. Example: 10 up and 3 down become 9
                    // up and 4 down, and both count views are redrawn.
                    PostItem itemToCount = postDetailsActivity.mPostItem;
                    if (itemToCount != null) {
                        // Adding the downvote and removing the upvote leaves the total number of
                        // votes the same for a switch.
                        CountHelper.adjustDownVoteCount(itemToCount.getVote(), 1);
                        PostItem itemToMark = postDetailsActivity.mPostItem;
                        if (itemToMark != null) {
                            itemToMark.getVote().setUserVoteType(Boolean.FALSE);
                            PostItem itemToAdjust = postDetailsActivity.mPostItem;
                            if (itemToAdjust != null) {
                                // The upvote count is lowered before any view is redrawn, so both
                                // counts are final when they are read.
                                CountHelper.adjustUpVoteCount(itemToAdjust.getVote(), -1);
                                TextView downCountView = postDetailsActivity.tvPostDownvoteCount;
                                if (downCountView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvPostDownvoteCount");
                                    throw null;
                                } else if (postDetailsActivity.ivPostDownvote != null) {
                                    PostItem itemForCount = postDetailsActivity.mPostItem;
                                    if (itemForCount != null) {
                                        int downVoteCount = itemForCount.getVote().getDownVoteCount();
                                        PostItem itemForState = postDetailsActivity.mPostItem;
                                        if (itemForState != null) {
                                            postDetailsActivity.updateVoteCount(downCountView, postDetailsActivity.ivPostDownvote, downVoteCount, Intrinsics.areEqual(itemForState.getVote().getUserVoteType(), Boolean.FALSE));
                                            TextView upCountView = postDetailsActivity.tvPostUpvoteCount;
                                            if (upCountView == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("tvPostUpvoteCount");
                                                throw null;
                                            } else if (postDetailsActivity.ivPostUpvote != null) {
                                                PostItem itemForUpCount = postDetailsActivity.mPostItem;
                                                if (itemForUpCount != null) {
                                                    // The count is read after the decrement, so in the
                                                    // example the upvote view shows 9.
                                                    int upVoteCount = itemForUpCount.getVote().getUpVoteCount();
                                                    PostItem itemForUpState = postDetailsActivity.mPostItem;
                                                    if (itemForUpState != null) {
                                                        // The upvote view gets the raw state, now false, as
                                                        // its last argument, while the downvote view got the
                                                        // result of comparing the state with false.
                                                        postDetailsActivity.updateVoteCount(upCountView, postDetailsActivity.ivPostUpvote, upVoteCount, itemForUpState.getVote().getUserVoteType());
                                                        // This case logs vote_changed instead of
                                                        // downvote_clicked but sends the same vote request.
                                                        DialogUtils.getAnalyticsLogger().logBasicEvent("vote_changed");
                                                        PostDetailsActions presenter = postDetailsActivity.getMPresenter();
                                                        VoteType voteType = new VoteType(false);
                                                        PostItem itemToSend = postDetailsActivity.mPostItem;
                                                        if (itemToSend != null) {
                                                            presenter.votePost(voteType, itemToSend.getPostId());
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
                                            Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("ivPostDownvote");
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
                } else if (Intrinsics.areEqual(userVoteType, Boolean.FALSE)) {
                    PostItem itemToCount = postDetailsActivity.mPostItem;
                    if (itemToCount != null) {
                        // Repeating a downvote removes it: the downvote count falls by one and the
                        // state returns to null. Example: 4 downvotes become 3, and the view is
                        // redrawn with 3.
                        CountHelper.adjustDownVoteCount(itemToCount.getVote(), -1);
                        PostItem itemToMark = postDetailsActivity.mPostItem;
                        if (itemToMark != null) {
                            // Setting null, not true, clears the vote entirely rather than turning
                            // it into an upvote.
                            itemToMark.getVote().setUserVoteType(null);
                            TextView downCountView = postDetailsActivity.tvPostDownvoteCount;
                            if (downCountView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvPostDownvoteCount");
                                throw null;
                            } else if (postDetailsActivity.ivPostDownvote != null) {
                                PostItem itemForCount = postDetailsActivity.mPostItem;
                                if (itemForCount != null) {
                                    int downVoteCount = itemForCount.getVote().getDownVoteCount();
                                    PostItem itemForState = postDetailsActivity.mPostItem;
                                    if (itemForState != null) {
                                        // Here the last argument is the state itself, which is
                                        // null after the reset.
                                        postDetailsActivity.updateVoteCount(downCountView, postDetailsActivity.ivPostDownvote, downVoteCount, itemForState.getVote().getUserVoteType());
                                        DialogUtils.getAnalyticsLogger().logBasicEvent("vote_removed");
                                        PostDetailsActions presenter = postDetailsActivity.getMPresenter();
                                        PostItem itemToSend = postDetailsActivity.mPostItem;
                                        if (itemToSend != null) {
                                            // Removing a vote calls removeVote with false instead
                                            // of votePost.
                                            presenter.removeVote(itemToSend.getPostId(), false);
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
                                Intrinsics.throwUninitializedPropertyAccessException("ivPostDownvote");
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
                // Reached after each of the three cases, so every vote change on an interactable
                // post disables the button. The icon field is checked again here.
                ImageView downvoteView = postDetailsActivity.ivPostDownvote;
                if (downvoteView != null) {
                    // block repeated taps until the delayed runnable re-enables the button
                    downvoteView.setClickable(false);
                    // The Handler uses the main looper, so EnableDownvoteRunnable runs on the UI
                    // thread about 500 ms after the tap, whichever case ran.
                    new Handler(Looper.getMainLooper()).postDelayed(new EnableDownvoteRunnable(postDetailsActivity), 500L);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ivPostDownvote");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
            throw null;
        } else {
            // Posts that cannot be interacted with change no counts, send no request and only show
            // the no_permission_to_interact string as a toast. The button also stays clickable in
            // this case.
            Intrinsics.checkNotNullParameter(postDetailsActivity, "context");
            Toast.makeText(postDetailsActivity, postDetailsActivity.getString(R.string.no_permission_to_interact), 0).show();
        }
    }
}
