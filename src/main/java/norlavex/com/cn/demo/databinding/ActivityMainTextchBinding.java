/*
 * Binds the views of the activity_main_textch layout to typed, final fields so callers reach each
 * widget without repeated ID lookups. There are two ways in: inflate builds the layout, optionally
 * adds it to a parent and passes it to bind, or bind can be called on a view that is already
 * inflated. bind looks up all nine required children in a fixed order and either builds the
 * binding with every one of them or throws for the first one that is absent. The root is cast to
 * ConstraintLayout, so a layout with a different root type fails with a ClassCastException
 * instead.
 */
package norlavex.com.cn.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlavex.com.cn.demo.R;
import norlavex.com.cn.demo.chtext.GraphicOverlay;

/**
 * The constructor is private, so every instance comes from bind, and every public field has
 * already been checked as non-null.
 */
public final class ActivityMainTextchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ageTitleText;

  @NonNull
  public final CardView albumCardView;

  @NonNull
  public final TextView albumTitleText;

  @NonNull
  public final Button buttonText;

  @NonNull
  public final Button buttonText2;

  @NonNull
  public final CardView cameraCardView;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textview;

  /**
   * Only stores the references; all lookups and null checks have already happened in bind.
   */
  private ActivityMainTextchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ageTitleText, @NonNull CardView albumCardView,
      @NonNull TextView albumTitleText, @NonNull Button buttonText, @NonNull Button buttonText2,
      @NonNull CardView cameraCardView, @NonNull GraphicOverlay graphicOverlay,
      @NonNull ImageView imageView, @NonNull TextView textview) {
    this.rootView = rootView;
    this.ageTitleText = ageTitleText;
    this.albumCardView = albumCardView;
    this.albumTitleText = albumTitleText;
    this.buttonText = buttonText;
    this.buttonText2 = buttonText2;
    this.cameraCardView = cameraCardView;
    this.graphicOverlay = graphicOverlay;
    this.imageView = imageView;
    this.textview = textview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTextchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTextchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater returns the parent instead
    // of the layout's own root when it attaches; the separate addView keeps root as the inflated
    // view, which bind needs for its cast. Passing parent still lets the inflater build layout
    // params.
    View root = inflater.inflate(R.layout.activity_main_textch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTextchBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that after a break it names exactly the view that was not
    // found.
    int id;
    // Any break skips the return and falls through to the exception below; the block ends only
    // through the return.
    missingId: {
      id = R.id.age_title_text;
      // findChildViewById searches below rootView. If, say, button_text is absent, the first three
      // checks pass and the fourth breaks with id equal to R.id.button_text.
      TextView ageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (ageTitleText == null) {
        break missingId;
      }

      id = R.id.album_cardView;
      CardView albumCardView = ViewBindings.findChildViewById(rootView, id);
      if (albumCardView == null) {
        break missingId;
      }

      id = R.id.album_title_text;
      TextView albumTitleText = ViewBindings.findChildViewById(rootView, id);
      if (albumTitleText == null) {
        break missingId;
      }

      id = R.id.button_text;
      Button buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.button_text2;
      Button buttonText2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonText2 == null) {
        break missingId;
      }

      id = R.id.camera_cardView;
      CardView cameraCardView = ViewBindings.findChildViewById(rootView, id);
      if (cameraCardView == null) {
        break missingId;
      }

      id = R.id.graphic_overlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      // This point is reached only after all nine lookups have succeeded.
      return new ActivityMainTextchBinding((ConstraintLayout) rootView, ageTitleText,
          albumCardView, albumTitleText, buttonText, buttonText2, cameraCardView, graphicOverlay,
          imageView, textview);
    }
    // getResourceName turns the numeric ID back into its resource name so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
