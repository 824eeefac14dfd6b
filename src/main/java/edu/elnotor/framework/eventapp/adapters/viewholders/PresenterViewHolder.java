package edu.elnotor.framework.eventapp.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.fragments.DetailPresenterFragment;
import edu.elnotor.framework.eventapp.models.jsonmodels.Presenter;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

// ViewHolder to show the Presenter objects of the Presenters RecyclerView
public class PresenterViewHolder extends RecyclerView.ViewHolder {

    // Constants
    private final static boolean SHOW_IMAGES_DEFAULT = true; // Default behavior for showing Presenter image

    // UI
    private LinearLayoutCompat headingLayout;
    private TextView headingLetter;
    private ImageView imageView;
    private TextView name;
    private View line;
    private TextView occupation;
    private TextView company;

    // Utils
    private Boolean imageExists;
    private Boolean showImages;

    public PresenterViewHolder(View itemView) {
        super(itemView);
        initValues();
        initComponents(itemView);
    }

    // Initialize the values
    private void initValues(){
        // Images are shown unless the adapter calls setShowPresenterImages(false).
        this.showImages = SHOW_IMAGES_DEFAULT;
    }

    // Initialize the UI components
    private void initComponents(View itemView) {
        this.headingLayout = itemView.findViewById(R.id.group_heading);
        this.headingLetter = itemView.findViewById(R.id.tv_alphabet_presenters);
        this.imageView = itemView.findViewById(R.id.iv_pic_presenter);
        this.name = itemView.findViewById(R.id.tv_name_presenter);
        this.occupation = itemView.findViewById(R.id.tv_details_presenter);
        this.company = itemView.findViewById(R.id.tv_details2_presenter);
        this.line = itemView.findViewById(R.id.v_presenter_child);
    }

    // Makes the heading disappear
    public void setHeadingToGone() {
        headingLayout.setVisibility(View.GONE);
    }

    // Makes the heading appear
    public void setHeading(char groupLetter) {
        headingLayout.setVisibility(View.VISIBLE);
        headingLetter.setText(String.valueOf(groupLetter));
    }

    // Sets the values of a Presenter object to the UI
    public void setValues(final Presenter presenter) {
        setName(presenter.getFirstName(), presenter.getMiddleName(), presenter.getLastName());
        setOccupation(presenter.getTitle());
        setCompany(presenter.getCompany());
        // The flag is read at bind time, so setShowPresenterImages must be called before setValues
        // to affect this row.
        if (showPresenterImages()) {
            // imageExists is refreshed on every bind. An empty URL selects the bundled no-picture
            // drawable instead of a network load.
            setHasImage(validateImageUrl(presenter.getImageUrl()));
            imageView.setVisibility(View.VISIBLE);
            if (hasImage()) {
                // The stored value is a path relative to Settings.imageBaseUrl. The two are joined
                // as they are, with no separator added.
                setImage(Settings.imageBaseUrl + presenter.getImageUrl());
            } else {
                setImage(R.drawable.ic_no_pic); // Default image if no URL is provided
            }
        } else {
            removePresenterImageView();
        }
    }

    // Sets the name details to the UI as a whole
    public void setName(String first, String middle, String last) {
        // middle must be non-null. An empty middle name gives "First Last" with a single space
        // rather than two.
        if (middle.isEmpty()) {
            name.setText(String.format("%s %s", first, last));
        } else {
            name.setText(String.format("%s %s %s", first, middle, last));
        }

    }

    // Sets the Presenter's occupation to the UI
    public void setOccupation(String title) {
        occupation.setText(title);
    }

    // Sets the Presenter's company to the UI
    public void setCompany(String companyName) {
        company.setText(companyName);
    }

    // Check if the Presenter object has an image URL string
    public boolean validateImageUrl(String url) {
        // Only emptiness is checked. A null url throws NullPointerException, and any non-empty
        // string counts as an image.
        return url.length() > 0;
    }

    // Loads the Presenter's image into the ImageView from a URL string
    public void setImage(String imageUrl) {
        // The placeholder shows while loading, and ic_no_pic replaces it if the load fails. fit()
        // waits until the ImageView is measured and scales the image to that size.
        Picasso.get()
                .load(imageUrl)
                .placeholder(R.drawable.ic_presenters)
                .error(R.drawable.ic_no_pic)
                .fit()
                .into(imageView);
    }

    // Loads the Presenter's image into the ImageView from a Drawable source
    public void setImage(int drawableResId) {
        Picasso.get()
                .load(drawableResId)
                .fit()
                .into(imageView);
    }

    // Hides the Presenter's ImageView
    private void removePresenterImageView(){
        this.imageView.setVisibility(View.GONE);
    }

    // Sets if the Presenter object has an image (checked by validateImageUrl method)
    public void setHasImage(boolean imageExists) {
        this.imageExists = imageExists;
    }

    // Checks if the Presenter object has an image
    public Boolean hasImage() {
        return this.imageExists;
    }

    // Sets up the click listener of the Presenter item, opening the Presenter details
    public void setItemListener(View view, final Presenter presenter) {
        // Requires MainAppActivity.context to be a MainAppActivity. The detail fragment is added
        // on top of the list and put on the back stack, so Back returns to the list. The event is
        // reported with the presenter's title, not the name.
        view.setOnClickListener(v -> {
            Utils.hideKeyboard(v);
            Utils.reportEvent(MainAppActivity.context, "Open presenter", presenter.getTitle());
            ((MainAppActivity) MainAppActivity.context).getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame, DetailPresenterFragment.newInstance(presenter), MainAppActivity.context.getResources().getString(R.string.KEY_PRESENTER_DETAIL))
                    .addToBackStack(MainAppActivity.context.getResources().getString(R.string.KEY_PRESENTER_DETAIL))
                    .commit();
        });
    }

    // Shows or hides the separator line
    public void setLineVisibility(boolean visible){
        if(visible) {
            this.line.setVisibility(View.VISIBLE);
        } else {
            this.line.setVisibility(View.GONE);
        }
    }

    // Sets if the image of the Presenter object will be shown
    public void setShowPresenterImages(boolean showImages){
        this.showImages = showImages;
    }

    // Return if the image of the Presenter object will be shown
    private boolean showPresenterImages(){
        return this.showImages;
    }
}
