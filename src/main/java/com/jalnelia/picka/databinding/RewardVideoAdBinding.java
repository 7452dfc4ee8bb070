/*
 * Drives the reward video ad screen's title button, battery image, count text, description and
 * label from three setter-supplied values and four LiveData streams on the view model. Each setter
 * and each LiveData observer sets one low bit in mDirtyFlags and asks for a rebind.
 * executeBindings takes a snapshot of the flags, clears them, and tests the snapshot against a
 * mask per view, so only views that depend on a changed input are recomputed. Within a pass it
 * adds higher, derived bits from the current waiting and availability values to choose which
 * branches run. It registers each LiveData it reads in an observer slot, and onFieldChange maps
 * that slot back to a bit.
 */
package com.jalnelia.picka.databinding;

import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.jalnelia.picka.BR;
import com.jalnelia.picka.R;
import com.jalnelia.picka.data.protocol.model.PowerInfo;
import com.jalnelia.picka.ui.feature.shop.freeproduct.videoad.RewardAvailability;
import com.jalnelia.picka.ui.feature.shop.freeproduct.videoad.RewardVideoAdViewModel;
import com.jalnelia.picka.binding.ViewBindings;
import com.jalnelia.picka.util.TextStyler;

import java.util.List;

public class RewardVideoAdBinding extends ActivityRewardVideoAdBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 6 to 12 are found by these IDs; slots 1 to 5 are not listed here and are the views
    // whose tags the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_reward_video_ad, 6);
    sViewsWithIds.put(R.id.btn_back, 7);
    sViewsWithIds.put(R.id.image_battery, 8);
    sViewsWithIds.put(R.id.text_battery, 9);
    sViewsWithIds.put(R.id.divider_1, 10);
    sViewsWithIds.put(R.id.guideline, 11);
    sViewsWithIds.put(R.id.layout_battery, 12);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

  public RewardVideoAdBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private RewardVideoAdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of observed slots, 0 to 3, matching updateLiveDataRegistration calls and
    // the cases in onFieldChange.
    super(bindingComponent, root, 4
      , (android.widget.ImageView) bindings[7]
      , (android.widget.TextView) bindings[5]
      , (android.view.View) bindings[10]
      , (androidx.constraintlayout.widget.Guideline) bindings[11]
      , (android.widget.ImageView) bindings[8]
      , (android.widget.ImageView) bindings[2]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (androidx.appcompat.widget.Toolbar) bindings[6]
      );
    // Clears the tags of the root and of the five views that executeBindings writes to.
    this.textTitle.setTag(null);
    this.imageClose.setTag(null);
    this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mRoot.setTag(null);
    this.textDescription.setTag(null);
    this.textCount.setTag(null);
    this.textLabel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80 lies inside every view mask tested in executeBindings (0xdf, 0x9b, 0x93, 0xd6, 0x92
        // and 0xa0), so a full invalidation recomputes all five bound views.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Maps the observer slot back to its handler: slot 0 is the waiting LiveData, 1 availability,
    // 2 powerInfo and 3 timerText. Unknown slots report no change.
    switch (localFieldId) {
      case 0 :
        return onChangeRewardReady((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeVideoAdState((androidx.lifecycle.MutableLiveData<com.jalnelia.picka.ui.feature.shop.freeproduct.videoad.RewardAvailability>) object, fieldId);
      case 2 :
        return onChangePowerInfo((androidx.lifecycle.MutableLiveData<com.jalnelia.picka.data.protocol.model.PowerInfo>) object, fieldId);
      case 3 :
        return onChangeLoadingText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  /**
   * Registered in slot 0 with getWaiting(); bit 0x1 feeds only the title masks 0x9b and 0x93. Only
   * a BR._all change marks the binding dirty.
   */
  private boolean onChangeRewardReady(androidx.lifecycle.LiveData<java.lang.Boolean> RewardReady, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 1, availability: bit 0x2 is in every view mask except the label's 0xa0.
   */
  private boolean onChangeVideoAdState(androidx.lifecycle.MutableLiveData<com.jalnelia.picka.ui.feature.shop.freeproduct.videoad.RewardAvailability> VideoAdState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 2, powerInfo: bit 0x4 is tested only by the battery image mask 0xd6.
   */
  private boolean onChangePowerInfo(androidx.lifecycle.MutableLiveData<com.jalnelia.picka.data.protocol.model.PowerInfo> PowerInfo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 3, timerText: bit 0x8 appears only in the title text mask 0x9b.
   */
  private boolean onChangeLoadingText(androidx.lifecycle.LiveData<java.lang.String> LoadingText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setRewardIds(@Nullable List<String> rewardUrls) {
    this.mRewardIds = rewardUrls;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    // The setters use bits 0x20, 0x40 and 0x10. Bit 0x20 (the words, kept locally as rewardUrls)
    // feeds only the label text through mask 0xa0. Bit 0x40 (the battery images, kept locally as
    // rewardIds) reaches the battery image only through mask 0xdf.
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public void setRewardUrls(@Nullable List<Integer> rewardIds) {
    this.mRewardUrls = rewardIds;
    synchronized(this) {
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Override
  public void setVideoAdViewModel(@Nullable RewardVideoAdViewModel videoAdViewModel) {
    this.mVideoAdViewModel = videoAdViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags under the lock, so changes arriving while this pass runs set
    // fresh bits for a later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    boolean waiting = false;
    Spanned descriptionText = null;
    String countText = null;
    int countTextColor = 0;
    String countFontName = null;
    int countVisibility = 0;
    LiveData<RewardAvailability> videoAdViewModelAvailability = null;
    RewardAvailability videoAdViewModelAvailabilityGetValue = null;
    boolean availabilityUnavailable = false;
    boolean availabilityFullCharge = false;
    Spanned infoText = null;
    String buttonText = null;
    String loadingText = null;
    String titleText = null;
    TypedArray titleBackground = null;
    boolean titleEnabled = false;
    int powerImage = 0;
    int batteryImage = 0;
    RewardVideoAdViewModel videoAdViewModel = this.mVideoAdViewModel;
    List<String> rewardUrls = this.mRewardIds;
    List<Integer> rewardIds = this.mRewardUrls;

    // 0xdf covers every input bit except 0x20, the label words, which are handled on their own
    // below.
    if ((dirtyFlags & 0xdfL) != 0) {
        if ((dirtyFlags & 0x9bL) != 0) {
            // read videoAdViewModel.waiting.getValue()
            LiveData<Boolean> videoAdViewModelWaiting = videoAdViewModel != null ? videoAdViewModel.getWaiting() : null;
            // Registering slot 0 with the current LiveData moves observation to it, so a replaced
            // view model's stream is watched from now on.
            updateLiveDataRegistration(0, videoAdViewModelWaiting);
            // safeUnbox turns a missing view model, LiveData or value into false.
            waiting = ViewDataBinding.safeUnbox(videoAdViewModelWaiting != null ? videoAdViewModelWaiting.getValue() : null);
            // Derived bits: 0x800000 and 0x400000 record waiting true and false for the title
            // text, and 0x8000000 and 0x4000000 do the same for the title's enabled state. Later
            // blocks test these bits instead of reading waiting again.
            if ((dirtyFlags & 0x9bL) != 0) {
                if (waiting) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x93L) != 0) {
                if (waiting) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
        }
        // Runs when availability, the view model, powerInfo, the image list or a full invalidation
        // is dirty, because the battery image and both lower texts depend on availability.
        if ((dirtyFlags & 0xd6L) != 0) {
            // read videoAdViewModel.availability.getValue()
            videoAdViewModelAvailability = videoAdViewModel != null ? videoAdViewModel.getAvailability() : null;
            updateLiveDataRegistration(1, videoAdViewModelAvailability);
            videoAdViewModelAvailabilityGetValue = videoAdViewModelAvailability != null ? videoAdViewModelAvailability.getValue() : null;
            if ((dirtyFlags & 0x92L) != 0) {
                // A null availability is neither UNAVAILABLE nor AVAILABLE, so the count then
                // shows get_battery in white bold and stays visible.
                availabilityUnavailable = videoAdViewModelAvailabilityGetValue == RewardAvailability.UNAVAILABLE;
                boolean availabilityAvailable = videoAdViewModelAvailabilityGetValue == RewardAvailability.AVAILABLE;
                if ((dirtyFlags & 0x92L) != 0) {
                    if (availabilityUnavailable) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0x40000000L) != 0) {
                    if (availabilityUnavailable) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // UNAVAILABLE picks the today_end strings and any other value picks the content
                // strings; in both cases the emphasised word is coloured black.
                descriptionText = availabilityUnavailable
                        ? TextStyler.INSTANCE.colorizeWord(this.textDescription.getResources().getString(R.string.reward_video_ad_today_end),
                                this.textDescription.getResources().getString(R.string.reward_video_ad_today_end_emphasize_word),
                                R.color.black, true)
                        : TextStyler.INSTANCE.colorizeWord(this.textDescription.getResources().getString(R.string.reward_video_ad_content),
                                this.textDescription.getResources().getString(R.string.reward_video_ad_content_emphasize_word),
                                R.color.black, true);
                // For UNAVAILABLE the count uses need_init in grey66 with the regular font;
                // otherwise it uses get_battery in white with the bold font.
                countText = this.textCount.getResources().getString(availabilityUnavailable
                        ? R.string.reward_video_ad_need_init : R.string.reward_video_ad_get_battery);
                countTextColor = ViewDataBinding.getColorFromResource(this.textCount, availabilityUnavailable ? R.color.grey66 : R.color.white);
                countFontName = this.textCount.getResources().getString(availabilityUnavailable
                        ? R.string.font_name_reqular : R.string.font_name_bold);
                boolean availableUnboxed = ViewDataBinding.safeUnbox(availabilityAvailable);
                if ((dirtyFlags & 0x92L) != 0) {
                    if (availableUnboxed) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // the count text is hidden while a video ad is available
                countVisibility = availableUnboxed ? View.GONE : View.VISIBLE;
            }
            // FULL_CHARGE is checked on every read of availability; its bits 0x80000000 and
            // 0x40000000 choose between the full battery image and the power-based or disabled
            // one.
            availabilityFullCharge = videoAdViewModelAvailabilityGetValue == RewardAvailability.FULL_CHARGE;
            if ((dirtyFlags & 0x400000L) != 0) {
                if (availabilityFullCharge) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0xd6L) != 0) {
                if (availabilityFullCharge) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
        }
    }
    // The label reruns only when mRewardIds changed or on a full invalidation; those words are
    // coloured colorCoral inside the info string.
    if ((dirtyFlags & 0xa0L) != 0) {
        infoText = TextStyler.INSTANCE.colorizeWords(this.textLabel.getResources().getString(R.string.reward_video_ad_info),
                rewardUrls, R.color.colorCoral, false);
    }
    // 0x4c00000 means waiting was read this pass. Not waiting (0x400000 or 0x4000000) needs
    // availability for the button text or enabled state, and waiting (0x800000) needs the timer
    // text.
    if ((dirtyFlags & 0x4c00000L) != 0) {
        // This re-read covers passes where only waiting changed. For example, dirty flags 0x1 skip
        // the 0xd6 block, waiting false sets 0x400000 and 0x4000000, and availability is fetched
        // here so the title still turns grey when it is UNAVAILABLE.
        if ((dirtyFlags & 0x4400000L) != 0) {
            if (videoAdViewModel != null) {
                videoAdViewModelAvailability = videoAdViewModel.getAvailability();
            }
            updateLiveDataRegistration(1, videoAdViewModelAvailability);
            if (videoAdViewModelAvailability != null) {
                videoAdViewModelAvailabilityGetValue = videoAdViewModelAvailability.getValue();
            }
            if ((dirtyFlags & 0x4000000L) != 0) {
                availabilityUnavailable = videoAdViewModelAvailabilityGetValue == RewardAvailability.UNAVAILABLE;
                if ((dirtyFlags & 0x92L) != 0) {
                    if (availabilityUnavailable) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0x40000000L) != 0) {
                    if (availabilityUnavailable) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                availabilityFullCharge = videoAdViewModelAvailabilityGetValue == RewardAvailability.FULL_CHARGE;
                if ((dirtyFlags & 0x400000L) != 0) {
                    if (availabilityFullCharge) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0xd6L) != 0) {
                    if (availabilityFullCharge) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                // When not waiting, FULL_CHARGE gives the exchange_battery text and any other
                // availability gives the get_power text.
                if (availabilityFullCharge) {
                    buttonText = this.textTitle.getResources().getString(R.string.reward_video_ad_exchange_battery);
                } else {
                    buttonText = this.textTitle.getResources().getString(R.string.reward_video_ad_get_power);
                }
            }
        }
        if ((dirtyFlags & 0x800000L) != 0) {
            // read videoAdViewModel.timerText.getValue()
            LiveData<String> videoAdViewModelTimerText = videoAdViewModel != null ? videoAdViewModel.getTimerText() : null;
            updateLiveDataRegistration(3, videoAdViewModelTimerText);
            String videoAdViewModelTimerTextGetValue = videoAdViewModelTimerText != null ? videoAdViewModelTimerText.getValue() : null;
            // When waiting, the loading string is formatted with the current timer value, which
            // may be null if none has been set.
            loadingText = this.textTitle.getResources().getString(R.string.reward_video_ad_loading, videoAdViewModelTimerTextGetValue);
        }
    }
    if ((dirtyFlags & 0x9bL) != 0) {
        // waiting selects which of the two strings above reaches the title; the one not computed
        // this pass stays null.
        titleText = waiting ? loadingText : buttonText;
    }
    if ((dirtyFlags & 0x93L) != 0) {
        // The title is disabled with the greyE6 gradient while waiting or when availability is
        // UNAVAILABLE; otherwise it is enabled with the coral gradient.
        boolean waitingOrUnavailable = waiting ? true : availabilityUnavailable;
        if ((dirtyFlags & 0x93L) != 0) {
            if (waitingOrUnavailable) {
                dirtyFlags |= 0x8000L;
                dirtyFlags |= 0x80000L;
            } else {
                dirtyFlags |= 0x4000L;
                dirtyFlags |= 0x40000L;
            }
        }
        titleEnabled = !waitingOrUnavailable;
        titleBackground = waitingOrUnavailable
                ? this.textTitle.getResources().obtainTypedArray(R.array.greyE6_24_24_24_0)
                : this.textTitle.getResources().obtainTypedArray(R.array.coral_24_24_24_0);
    }
    // 0x40000000 means availability is not FULL_CHARGE. UNAVAILABLE is evaluated again here so the
    // battery choice is current even when the 0x92 block did not run, for example when only the
    // image list (0x40) changed.
    if ((dirtyFlags & 0x40000000L) != 0) {
        availabilityUnavailable = videoAdViewModelAvailabilityGetValue == RewardAvailability.UNAVAILABLE;
        if ((dirtyFlags & 0x92L) != 0) {
            if (availabilityUnavailable) {
                dirtyFlags |= 0x200L;
                dirtyFlags |= 0x2000L;
                dirtyFlags |= 0x2000000L;
                dirtyFlags |= 0x20000000L;
            } else {
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x1000L;
                dirtyFlags |= 0x1000000L;
                dirtyFlags |= 0x10000000L;
            }
        }
        if ((dirtyFlags & 0x40000000L) != 0) {
            if (availabilityUnavailable) {
                dirtyFlags |= 0x20000L;
            } else {
                dirtyFlags |= 0x10000L;
            }
        }
    }
    // Reached only when availability is neither FULL_CHARGE nor UNAVAILABLE, because only then is
    // 0x10000 set.
    if ((dirtyFlags & 0x10000L) != 0) {
        // read videoAdViewModel.powerInfo.getValue().getPower()
        LiveData<PowerInfo> videoAdViewModelPowerInfo = videoAdViewModel != null ? videoAdViewModel.getPowerInfo() : null;
        updateLiveDataRegistration(2, videoAdViewModelPowerInfo);
        PowerInfo videoAdViewModelPowerInfoGetValue = videoAdViewModelPowerInfo != null ? videoAdViewModelPowerInfo.getValue() : null;
        // A missing view model, powerInfo LiveData or value falls back to power 0, so the list
        // entry at index 0 is used; power 3 would select entry 3.
        int videoAdViewModelPowerInfoGetValueGetPower = videoAdViewModelPowerInfoGetValue != null ? videoAdViewModelPowerInfoGetValue.getPower() : 0;
        // rewardIds holds the battery image for each power level
        powerImage = ViewDataBinding.safeUnbox(rewardIds != null
                ? ViewDataBinding.getFromList(rewardIds, videoAdViewModelPowerInfoGetValueGetPower) : null);
    }
    if ((dirtyFlags & 0xd6L) != 0) {
        // FULL_CHARGE shows img_battery_10 and UNAVAILABLE shows img_battery_disabled. Any other
        // value shows the power-indexed image, which is 0 when the image list is null.
        batteryImage = availabilityFullCharge
                ? R.drawable.img_battery_10
                : (dirtyFlags & 0x40000000L) != 0
                        ? (availabilityUnavailable ? R.drawable.img_battery_disabled : powerImage)
                        : 0;
    }
    if ((dirtyFlags & 0x93L) != 0) {
        // Views are written only after every value is computed, each under the same mask that
        // produced its value, so views whose inputs are clean keep their current state.
        this.textTitle.setEnabled(titleEnabled);
        ViewBindings.setGradientBackground(this.textTitle, titleBackground);
    }
    if ((dirtyFlags & 0x9bL) != 0) {
        TextViewBindingAdapter.setText(this.textTitle, titleText);
    }
    if ((dirtyFlags & 0xd6L) != 0) {
        ViewBindings.setImageResId(this.imageClose, batteryImage);
    }
    if ((dirtyFlags & 0x92L) != 0) {
        TextViewBindingAdapter.setText(this.textDescription, descriptionText);
        TextViewBindingAdapter.setText(this.textCount, countText);
        this.textCount.setTextColor(countTextColor);
        this.textCount.setVisibility(countVisibility);
        ViewBindings.setFontFamily(this.textCount, countFontName);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
        TextViewBindingAdapter.setText(this.textLabel, infoText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Dispatches by BR variable ID and returns false for any other ID. The list casts are
        // unchecked, so a list of the wrong element type fails only when executeBindings uses it.
        boolean variableSet = true;
        if (com.jalnelia.picka.BR.rewardIds == variableId) {
            setRewardIds((List<String>) variable);
        }
        else if (com.jalnelia.picka.BR.rewardUrls == variableId) {
            setRewardUrls((List<Integer>) variable);
        }
        else if (com.jalnelia.picka.BR.videoAdViewModel == variableId) {
            setVideoAdViewModel((RewardVideoAdViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
