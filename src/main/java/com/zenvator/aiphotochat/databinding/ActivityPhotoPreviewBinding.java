/*
 * Binds the activity_photo_preview layout to typed fields using the same path as the other
 * bindings here: inflate builds the view tree, bind resolves each required child by id, and the
 * private constructor stores the results. No field aliases the root; only getRoot exposes it. bind
 * casts the root to LinearLayout only when it builds the result, after all 31 lookups have
 * succeeded. A failed lookup stops the sequence at once and reports only that id.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeEditText;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.widget.DrawingView;
import com.zenvator.aiphotochat.widget.LineWaveVoiceView;
import com.zenvator.aiphotochat.widget.RecordAudioView;

public final class ActivityPhotoPreviewBinding implements ViewBinding {
  /**
   * The layout's top view, kept only for getRoot. Unlike in the note and PPT bindings, no public
   * field refers to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView close;

  /**
   * Typed as LineWaveVoiceView from this app's widget package. The layout must declare that class
   * or a subclass at this id, or bind throws ClassCastException.
   */
  @NonNull
  public final LineWaveVoiceView horvoiceview;

  @NonNull
  public final HorizontalScrollView iconScrollView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final CardView inputCardView;

  @NonNull
  public final ShapeEditText inputEdit;

  @NonNull
  public final ShapeLinearLayout inputLayout;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final ImageView keyboard;

  @NonNull
  public final AppCompatTextView ok;

  /**
   * Typed as the app's DrawingView. The same class rule applies here as for the other app widget
   * fields.
   */
  @NonNull
  public final DrawingView photoPreview;

  @NonNull
  public final TextView question1;

  @NonNull
  public final TextView question2;

  @NonNull
  public final TextView question3;

  @NonNull
  public final RelativeLayout questionLayout;

  /**
   * Typed as the app's RecordAudioView. Changing this view's class in the layout means changing
   * this field's type as well.
   */
  @NonNull
  public final RecordAudioView recording;

  @NonNull
  public final AppCompatEditText result;

  @NonNull
  public final RelativeLayout resultLayout;

  @NonNull
  public final AppCompatImageView send;

  /**
   * tab1 through tab8 are separate LinearLayout fields with no array behind them, so any code that
   * handles them as a group has to list all eight itself.
   */
  @NonNull
  public final LinearLayout tab1;

  @NonNull
  public final LinearLayout tab2;

  @NonNull
  public final LinearLayout tab3;

  @NonNull
  public final LinearLayout tab4;

  @NonNull
  public final LinearLayout tab5;

  @NonNull
  public final LinearLayout tab6;

  @NonNull
  public final LinearLayout tab7;

  @NonNull
  public final LinearLayout tab8;

  @NonNull
  public final LinearLayout undoButton;

  @NonNull
  public final AppCompatImageView voice;

  @NonNull
  public final ShapeRelativeLayout voiceCardView;

  /**
   * Parameter order must match the argument order in bind's return statement. Several parameters
   * share a type (eight LinearLayout tabs, three question TextViews), so a swap would still
   * compile but would bind the wrong views.
   */
  private ActivityPhotoPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView close, @NonNull LineWaveVoiceView horvoiceview,
      @NonNull HorizontalScrollView iconScrollView, @NonNull AppCompatImageView image,
      @NonNull CardView inputCardView, @NonNull ShapeEditText inputEdit,
      @NonNull ShapeLinearLayout inputLayout, @NonNull TextView instruction,
      @NonNull ImageView keyboard, @NonNull AppCompatTextView ok,
      @NonNull DrawingView photoPreview, @NonNull TextView question1, @NonNull TextView question2,
      @NonNull TextView question3, @NonNull RelativeLayout questionLayout,
      @NonNull RecordAudioView recording, @NonNull AppCompatEditText result,
      @NonNull RelativeLayout resultLayout, @NonNull AppCompatImageView send,
      @NonNull LinearLayout tab1, @NonNull LinearLayout tab2, @NonNull LinearLayout tab3,
      @NonNull LinearLayout tab4, @NonNull LinearLayout tab5, @NonNull LinearLayout tab6,
      @NonNull LinearLayout tab7, @NonNull LinearLayout tab8, @NonNull LinearLayout undoButton,
      @NonNull AppCompatImageView voice, @NonNull ShapeRelativeLayout voiceCardView) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.horvoiceview = horvoiceview;
    this.iconScrollView = iconScrollView;
    this.image = image;
    this.inputCardView = inputCardView;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.instruction = instruction;
    this.keyboard = keyboard;
    this.ok = ok;
    this.photoPreview = photoPreview;
    this.question1 = question1;
    this.question2 = question2;
    this.question3 = question3;
    this.questionLayout = questionLayout;
    this.recording = recording;
    this.result = result;
    this.resultLayout = resultLayout;
    this.send = send;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tab5 = tab5;
    this.tab6 = tab6;
    this.tab7 = tab7;
    this.tab8 = tab8;
    this.undoButton = undoButton;
    this.voice = voice;
    this.voiceCardView = voiceCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the layout root; the parent, when given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_photo_preview, parent, false);
    // A true flag with a null parent fails here, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      // If a view exists at this id but has an incompatible class, the assignment throws
      // ClassCastException, not the missing-view exception.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.horvoiceview;
      LineWaveVoiceView horvoiceview = ViewBindings.findChildViewById(rootView, id);
      if (horvoiceview == null) {
        break missingId;
      }

      // The layout id uses underscores (icon_scroll_view) while the field is camelCase. The same
      // holds for photo_preview, tab_1 through tab_8 and undo_button, and the error message uses
      // the layout name.
      id = R.id.icon_scroll_view;
      HorizontalScrollView iconScrollView = ViewBindings.findChildViewById(rootView, id);
      if (iconScrollView == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.inputCardView;
      CardView inputCardView = ViewBindings.findChildViewById(rootView, id);
      if (inputCardView == null) {
        break missingId;
      }

      id = R.id.inputEdit;
      ShapeEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      ShapeLinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.instruction;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ImageView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatTextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.photo_preview;
      DrawingView photoPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoPreview == null) {
        break missingId;
      }

      id = R.id.question1;
      TextView question1 = ViewBindings.findChildViewById(rootView, id);
      if (question1 == null) {
        break missingId;
      }

      id = R.id.question2;
      TextView question2 = ViewBindings.findChildViewById(rootView, id);
      if (question2 == null) {
        break missingId;
      }

      id = R.id.question3;
      TextView question3 = ViewBindings.findChildViewById(rootView, id);
      if (question3 == null) {
        break missingId;
      }

      id = R.id.questionLayout;
      RelativeLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.recording;
      RecordAudioView recording = ViewBindings.findChildViewById(rootView, id);
      if (recording == null) {
        break missingId;
      }

      id = R.id.result;
      AppCompatEditText result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.resultLayout;
      RelativeLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.send;
      AppCompatImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.tab_1;
      LinearLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab_2;
      LinearLayout tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab_3;
      LinearLayout tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tab_4;
      LinearLayout tab4 = ViewBindings.findChildViewById(rootView, id);
      if (tab4 == null) {
        break missingId;
      }

      id = R.id.tab_5;
      LinearLayout tab5 = ViewBindings.findChildViewById(rootView, id);
      if (tab5 == null) {
        break missingId;
      }

      id = R.id.tab_6;
      LinearLayout tab6 = ViewBindings.findChildViewById(rootView, id);
      if (tab6 == null) {
        break missingId;
      }

      id = R.id.tab_7;
      LinearLayout tab7 = ViewBindings.findChildViewById(rootView, id);
      if (tab7 == null) {
        break missingId;
      }

      id = R.id.tab_8;
      LinearLayout tab8 = ViewBindings.findChildViewById(rootView, id);
      if (tab8 == null) {
        break missingId;
      }

      id = R.id.undo_button;
      LinearLayout undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.voice;
      AppCompatImageView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      id = R.id.voiceCardView;
      ShapeRelativeLayout voiceCardView = ViewBindings.findChildViewById(rootView, id);
      if (voiceCardView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A root that is not a LinearLayout but has
      // all its children throws ClassCastException; one that is missing a child reports that id
      // first.
      return new ActivityPhotoPreviewBinding((LinearLayout) rootView, back, close, horvoiceview,
          iconScrollView, image, inputCardView, inputEdit, inputLayout, instruction, keyboard, ok,
          photoPreview, question1, question2, question3, questionLayout, recording, result,
          resultLayout, send, tab1, tab2, tab3, tab4, tab5, tab6, tab7, tab8, undoButton, voice,
          voiceCardView);
    }
    // If tab_3 is absent, the checks for back through tab_2 pass, the sequence stops with id at
    // R.id.tab_3, and the message names that resource even if undo_button or voice are also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
