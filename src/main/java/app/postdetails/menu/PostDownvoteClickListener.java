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

/**
 * Downvote toggle that updates counts and icons at once, then sends the change through the
 * presenter.
 */
public final class PostDownvoteClickListener implements View.OnClickListener {
    public final PostDetailsActivity activity;

    public PostDownvoteClickListener(PostDetailsActivity postDetailsActivity) {
        this.activity = postDetailsActivity;
    }

    /**
     * Any view or post field that is still unset throws UninitializedPropertyAccessException
     * instead of failing silently.
     */
    @Override
    public final void onClick(View view) {
        PostDetailsActivity postDetailsActivity = this.activity;
        int defaultPosition = PostDetailsActivity.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(postDetailsActivity, "this$0");
        PostItem postItem = postDetailsActivity.postItem;
        if (postItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
            throw null;
        } else if (postItem.isCanBeInteracted()) {
            PostItem itemForType = postDetailsActivity.postItem;
            if (itemForType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
                throw null;
            }
            DialogUtils.recordPostType(itemForType.getPostType());
            PostItem itemForVote = postDetailsActivity.postItem;
            if (itemForVote != null) {
                Boolean userVoteType = itemForVote.getVote().getUserVoteType();
                // No existing vote: adds one downvote and marks the user vote as down.
                if (userVoteType == null) {
                    PostItem itemToCount = postDetailsActivity.postItem;
                    if (itemToCount != null) {
                        CountHelper.addDownVotes(itemToCount.getVote(), 1);
                        PostItem itemToMark = postDetailsActivity.postItem;
                        if (itemToMark != null) {
                            itemToMark.getVote().setUserVoteType(Boolean.FALSE);
                            TextView downCountView = postDetailsActivity.downvoteCount;
                            if (downCountView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvPostDownvoteCount");
                                throw null;
                            } else if (postDetailsActivity.downvoteIcon != null) {
                                PostItem itemForCount = postDetailsActivity.postItem;
                                if (itemForCount != null) {
                                    int downVoteCount = itemForCount.getVote().getDownVoteCount();
                                    PostItem itemForState = postDetailsActivity.postItem;
                                    if (itemForState != null) {
                                        // The fourth argument is true here because the vote was
                                        // just set to FALSE.
                                        postDetailsActivity.updateVoteCount(downCountView, postDetailsActivity.downvoteIcon, downVoteCount, Intrinsics.areEqual(itemForState.getVote().getUserVoteType(), Boolean.FALSE));
                                        DialogUtils.getInstance().logBasicEvent("downvote_clicked");
                                        PostDetailsActions presenter = postDetailsActivity.getPresenter();
                                        VoteType voteType = new VoteType(false);
                                        PostItem itemToSend = postDetailsActivity.postItem;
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
                    PostItem itemToCount = postDetailsActivity.postItem;
                    if (itemToCount != null) {
                        CountHelper.addDownVotes(itemToCount.getVote(), 1);
                        PostItem itemToMark = postDetailsActivity.postItem;
                        if (itemToMark != null) {
                            itemToMark.getVote().setUserVoteType(Boolean.FALSE);
                            PostItem itemToAdjust = postDetailsActivity.postItem;
                            if (itemToAdjust != null) {
                                // Undoes the earlier upvote: for example 5 up and 2 down becomes 4
                                // up and 3 down.
                                CountHelper.addUpVotes(itemToAdjust.getVote(), -1);
                                TextView downCountView = postDetailsActivity.downvoteCount;
                                if (downCountView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvPostDownvoteCount");
                                    throw null;
                                } else if (postDetailsActivity.downvoteIcon != null) {
                                    PostItem itemForCount = postDetailsActivity.postItem;
                                    if (itemForCount != null) {
                                        int downVoteCount = itemForCount.getVote().getDownVoteCount();
                                        PostItem itemForState = postDetailsActivity.postItem;
                                        if (itemForState != null) {
                                            postDetailsActivity.updateVoteCount(downCountView, postDetailsActivity.downvoteIcon, downVoteCount, Intrinsics.areEqual(itemForState.getVote().getUserVoteType(), Boolean.FALSE));
                                            TextView upCountView = postDetailsActivity.upvoteCount;
                                            if (upCountView == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("tvPostUpvoteCount");
                                                throw null;
                                            } else if (postDetailsActivity.upvoteIcon != null) {
                                                PostItem itemForUpCount = postDetailsActivity.postItem;
                                                if (itemForUpCount != null) {
                                                    int upVoteCount = itemForUpCount.getVote().getUpVoteCount();
                                                    PostItem itemForUpState = postDetailsActivity.postItem;
                                                    if (itemForUpState != null) {
                                                        // The user vote is now FALSE, so this value makes
                                                        // the upvote display show as not selected.
                                                        postDetailsActivity.updateVoteCount(upCountView, postDetailsActivity.upvoteIcon, upVoteCount, itemForUpState.getVote().getUserVoteType());
                                                        DialogUtils.getInstance().logBasicEvent("vote_changed");
                                                        PostDetailsActions presenter = postDetailsActivity.getPresenter();
                                                        VoteType voteType = new VoteType(false);
                                                        PostItem itemToSend = postDetailsActivity.postItem;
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
                    PostItem itemToCount = postDetailsActivity.postItem;
                    if (itemToCount != null) {
                        CountHelper.addDownVotes(itemToCount.getVote(), -1);
                        PostItem itemToMark = postDetailsActivity.postItem;
                        if (itemToMark != null) {
                            itemToMark.getVote().setUserVoteType(null);
                            TextView downCountView = postDetailsActivity.downvoteCount;
                            if (downCountView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvPostDownvoteCount");
                                throw null;
                            } else if (postDetailsActivity.downvoteIcon != null) {
                                PostItem itemForCount = postDetailsActivity.postItem;
                                if (itemForCount != null) {
                                    int downVoteCount = itemForCount.getVote().getDownVoteCount();
                                    PostItem itemForState = postDetailsActivity.postItem;
                                    if (itemForState != null) {
                                        // The vote is passed here as null, meaning the display
                                        // shows no vote.
                                        postDetailsActivity.updateVoteCount(downCountView, postDetailsActivity.downvoteIcon, downVoteCount, itemForState.getVote().getUserVoteType());
                                        DialogUtils.getInstance().logBasicEvent("vote_removed");
                                        PostDetailsActions presenter = postDetailsActivity.getPresenter();
                                        PostItem itemToSend = postDetailsActivity.postItem;
                                        if (itemToSend != null) {
                                            // Removing a vote calls setPostFlag with false instead
                                            // of votePost.
                                            presenter.setPostFlag(itemToSend.getPostId(), false);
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
                // Runs after all three vote branches.
                ImageView downvoteView = postDetailsActivity.downvoteIcon;
                if (downvoteView != null) {
                    // block repeated taps until the delayed runnable re-enables the button
                    downvoteView.setClickable(false);
                    // After 500 ms EnableDownvoteRunnable runs on the main thread to turn the
                    // button back on.
                    new Handler(Looper.getMainLooper()).postDelayed(new EnableDownvoteRunnable(postDetailsActivity), 500L);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ivPostDownvote");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
            throw null;
        } else {
            Intrinsics.checkNotNullParameter(postDetailsActivity, "context");
            Toast.makeText(postDetailsActivity, postDetailsActivity.getString(R.string.no_permission_to_interact), 0).show();
        }
    }
}
