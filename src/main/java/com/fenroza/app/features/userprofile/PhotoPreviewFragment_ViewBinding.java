/*
 * Looks up the photo preview screen's views in an inflated layout and stores them on a
 * PhotoPreviewFragment's fields, in the ButterKnife binding style. All the work happens in the
 * constructor. Each lookup uses findRequiredView, which throws if the id is absent, and then
 * castView, which throws if the view found is not of the expected class. A layout that lacks any
 * of these views therefore fails at bind time rather than at first use. unbind leaves the fields
 * as they are.
 */
package com.fenroza.app.features.userprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.progressbar.storiesprogressview.StoriesProgressView;

public class PhotoPreviewFragment_ViewBinding implements Unbinder {


    /**
     * The string passed with each lookup is only the description placed in the exception message
     * when that id is missing or has the wrong type. Fields are filled in source order, so an
     * earlier failure leaves the later fields unset.
     */
    public PhotoPreviewFragment_ViewBinding(PhotoPreviewFragment target, View source) {
        target.previewPhoto = Utils.castView(Utils.findRequiredView(source, R.id.user_image, "field 'previewPhoto'"), R.id.user_image, "field 'previewPhoto'", PhotoView.class);
        target.fenrozaLoaderView = Utils.castView(Utils.findRequiredView(source, R.id.update_status_loader, "field 'fenrozaLoaderView'"), R.id.update_status_loader, "field 'fenrozaLoaderView'", FenrozaLoaderView.class);
        target.likeIcon = Utils.castView(Utils.findRequiredView(source, R.id.like_icon, "field 'likeIcon'"), R.id.like_icon, "field 'likeIcon'", ImageView.class);
        // Required view that is not stored on the fragment
        TextView likeText = Utils.castView(Utils.findRequiredView(source, R.id.like_text, "field 'likeText'"), R.id.like_text, "field 'likeText'", TextView.class);
        target.likeCount = Utils.castView(Utils.findRequiredView(source, R.id.num_likes, "field 'likeCount'"), R.id.num_likes, "field 'likeCount'", TextView.class);
        target.instagramShare = Utils.castView(Utils.findRequiredView(source, R.id.instagram_share, "field 'instagramShare'"), R.id.instagram_share, "field 'instagramShare'", ImageView.class);
        target.whatsappShare = Utils.castView(Utils.findRequiredView(source, R.id.whatsapp_share, "field 'whatsappShare'"), R.id.whatsapp_share, "field 'whatsappShare'", ImageView.class);
        target.downloadIcon = Utils.castView(Utils.findRequiredView(source, R.id.download_icon, "field 'downloadIcon'"), R.id.download_icon, "field 'downloadIcon'", ImageView.class);
        target.shareIcon = Utils.castView(Utils.findRequiredView(source, R.id.share_icon, "field 'shareIcon'"), R.id.share_icon, "field 'shareIcon'", ImageView.class);
        target.deletePost = Utils.castView(Utils.findRequiredView(source, R.id.delete_post, "field 'deletePost'"),  R.id.delete_post, "field 'deletePost'", ImageView.class);


        target.backButton = Utils.castView(Utils.findRequiredView(source, R.id.back_button, "field 'backButton'"),  R.id.back_button, "field 'backButton'", ImageView.class);


        target.storiesProgressView = Utils.castView(Utils.findRequiredView(source, R.id.stories_progress_view, "field 'storiesProgressView'"),  R.id.stories_progress_view, "field 'storiesProgressView'", StoriesProgressView.class);

        target.imageCaption = Utils.castView(Utils.findRequiredView(source, R.id.image_caption, "field 'imageCaption'"),  R.id.image_caption, "field 'imageCaption'", TextView.class);

        target.opImage = Utils.castView(Utils.findRequiredView(source, R.id.story_user_dp, "field 'opImage'"),  R.id.story_user_dp, "field 'opImage'", CircularImageView.class);

        target.opName = Utils.castView(Utils.findRequiredView(source, R.id.story_user_name, "field 'opName'"),  R.id.story_user_name, "field 'opName'", TextView.class);

        // The opInfo field is bound to the meetup_name id, not to an id matching its own name.
        target.opInfo = Utils.castView(Utils.findRequiredView(source, R.id.meetup_name, "field 'opInfo'"),  R.id.meetup_name, "field 'opInfo'", TextView.class);

        // Group is the ConstraintLayout helper that sets the visibility of its referenced views
        // together.
        target.groupUserDetails = Utils.castView(Utils.findRequiredView(source, R.id.user_details, "field 'groupUserDetails'"),  R.id.user_details, "field 'groupUserDetails'", Group.class);
    }

    /**
     * Since nothing is reset, the fragment's fields go on pointing at these views after unbind
     * returns.
     */
    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
