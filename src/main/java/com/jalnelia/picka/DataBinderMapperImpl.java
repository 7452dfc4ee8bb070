/*
 * Maps Android layout resources to the binding classes that wrap their inflated views, for the
 * AndroidX data binding framework. A layout id is first turned into a dense internal id from 1 to
 * 61 through layoutIds. getDataBinder then checks that the root view has a tag and sends the id to
 * one of two factory methods, each covering a block of 50 ids; the factory checks the exact tag
 * text and constructs the binding. getLayoutId runs the reverse path from a tag string to a layout
 * id, and convertBrIdToString turns a bindable-property id into its name, both through lookup
 * tables that are built on first use. collectDependencies adds the mapper of the base adapters
 * library.
 */
package com.jalnelia.picka;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.databinding.ActivityArchiveBindingImpl;
import com.jalnelia.picka.databinding.ActivitySettingBindingImpl;
import com.jalnelia.picka.databinding.FragmentSocialBindingImpl;
import com.jalnelia.picka.databinding.ItemMsgNarrBindingImpl;
import com.jalnelia.picka.databinding.ItemMsgSentBindingImpl;
import com.jalnelia.picka.databinding.ActivityShopBindingImpl;
import com.jalnelia.picka.databinding.StoryFragmentBinding;
import com.jalnelia.picka.databinding.ScriptPromotionContainerBinding;
import com.jalnelia.picka.databinding.PlayerControlBinding;
import com.jalnelia.picka.databinding.ActivityTermsBinding;
import com.jalnelia.picka.databinding.ItemStoryAssetBindingImpl;
import com.jalnelia.picka.databinding.ItemMsgRecvCallPassBindingImpl;
import com.jalnelia.picka.databinding.ItemStoryVideoBindingImpl;
import com.jalnelia.picka.databinding.ItemStoryNormalBindingImpl;
import com.jalnelia.picka.databinding.SoundPlayerBarBindingImpl;
import com.jalnelia.picka.databinding.ItemCallInfoBindingImpl;
import com.jalnelia.picka.databinding.ScenarioItemBinding;
import com.jalnelia.picka.databinding.CallBodyItemBinding;
import com.jalnelia.picka.databinding.UnlockItemBinding;
import com.jalnelia.picka.databinding.StoryNormalItemBinding;
import com.jalnelia.picka.databinding.CallFriendBinding;
import com.jalnelia.picka.databinding.CallFriendScriptBinding;
import com.jalnelia.picka.databinding.ItemMsgRecvCallbackBindingImpl;
import com.jalnelia.picka.databinding.ItemOfferWallBinding2;
import com.jalnelia.picka.databinding.ItemStoryPageBindingImpl;
import com.jalnelia.picka.databinding.EventItemBindingImpl;
import com.jalnelia.picka.databinding.ActivityEventBindingImpl;
import com.jalnelia.picka.databinding.ItemMsgRecvImageBindingImpl;
import com.jalnelia.picka.databinding.StoryChildBindingImpl;
import com.jalnelia.picka.databinding.ItemPurchaseLogBindingImpl;
import com.jalnelia.picka.databinding.FragmentInventoryBindingImpl;
import com.jalnelia.picka.databinding.PlayFriendItemBindingImpl;
import com.jalnelia.picka.databinding.StoryItemSmallBindingImpl;
import com.jalnelia.picka.databinding.ProfileImagesBindingImpl;
import com.jalnelia.picka.databinding.ScenarioBindingImpl;
import com.jalnelia.picka.databinding.ScenarioItemBindingImpl;
import com.jalnelia.picka.databinding.RoomItemBindingImpl;
import com.jalnelia.picka.databinding.PhotoPageBinding;
import com.jalnelia.picka.databinding.ItemPlayFriendBinding;
import com.jalnelia.picka.databinding.TimeLeapItemBinding;
import com.jalnelia.picka.databinding.MainBinding;
import com.jalnelia.picka.databinding.FreeBatteryBinding;
import com.jalnelia.picka.databinding.GifticonItemBinding;
import com.jalnelia.picka.databinding.PlayerBinding;
import com.jalnelia.picka.databinding.LockBinding;
import com.jalnelia.picka.databinding.GifticonCountBinding;
import com.jalnelia.picka.databinding.MessageRecvBinding;
import com.jalnelia.picka.databinding.FragmentHistoryBindingImpl;
import com.jalnelia.picka.databinding.ItemTextInfoBindingImpl;
import com.jalnelia.picka.databinding.ItemMsgRecvTextBodyBindingImpl;
import com.jalnelia.picka.databinding.PromotionBindingImpl;
import com.jalnelia.picka.databinding.GifticonDetailBindingImpl;
import com.jalnelia.picka.databinding.FragmentHomeBindingImpl;
import com.jalnelia.picka.databinding.PurchaseListBinding;
import com.jalnelia.picka.databinding.DividerBinding;
import com.jalnelia.picka.databinding.ItemPlayFriendBinding2;
import com.jalnelia.picka.databinding.ItemSettingImpl;
import com.jalnelia.picka.databinding.RewardVideoAdBinding;
import com.jalnelia.picka.databinding.MyInfoBinding;
import com.jalnelia.picka.databinding.LinkCardBinding;
import com.jalnelia.picka.databinding.SaveBarBinding;
import com.jalnelia.picka.databinding.AssetImageBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout resource id, with this class's internal id as the value.
     * SparseIntArray.get returns 0 for a key that was never put, so every internal id must be at
     * least 1; getDataBinder reads 0 as a layout this mapper does not handle. The 61 passed in is
     * only the starting capacity, and it matches the 61 entries below, one per layout.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(61);

    static {
        // Internal ids are numbered densely from 1 in this order, and each number must agree with
        // a case label in createBatchOneBinding or createBatchTwoBinding. The block of 50 an id
        // falls in decides which of the two methods builds the layout, so inserting a layout in
        // the middle means renumbering every later entry and its case.
        layoutIds.put(R.layout.activity_archive, 1);
        layoutIds.put(R.layout.activity_asset_image, 2);
        layoutIds.put(R.layout.activity_asset_sound, 3);
        layoutIds.put(R.layout.activity_event, 4);
        layoutIds.put(R.layout.activity_inventory, 5);
        layoutIds.put(R.layout.activity_link, 6);
        layoutIds.put(R.layout.activity_main, 7);
        layoutIds.put(R.layout.activity_purchase_list, 8);
        layoutIds.put(R.layout.activity_reward_video_ad, 9);
        layoutIds.put(R.layout.activity_setting, 10);
        layoutIds.put(R.layout.activity_shop, 11);
        layoutIds.put(R.layout.activity_splash, 12);
        layoutIds.put(R.layout.activity_story_detail, 13);
        layoutIds.put(R.layout.custom_multi_profile, 14);
        layoutIds.put(R.layout.dialog_detail_gifticon, 15);
        layoutIds.put(R.layout.fragment_call_calling, 16);
        layoutIds.put(R.layout.fragment_call_on, 17);
        layoutIds.put(R.layout.fragment_current_info, 18);
        layoutIds.put(R.layout.fragment_free_product, 19);
        layoutIds.put(R.layout.fragment_history, 20);
        layoutIds.put(R.layout.fragment_home, 21);
        layoutIds.put(R.layout.fragment_myinfo, 22);
        layoutIds.put(R.layout.fragment_social, 23);
        layoutIds.put(R.layout.fragment_story, 24);
        layoutIds.put(R.layout.item_asset, 25);
        layoutIds.put(R.layout.item_event, 26);
        layoutIds.put(R.layout.item_history, 27);
        layoutIds.put(R.layout.item_inventory_gifticon, 28);
        layoutIds.put(R.layout.item_inventory_gifticon_header, 29);
        layoutIds.put(R.layout.item_msg_info, 30);
        layoutIds.put(R.layout.item_msg_line, 31);
        layoutIds.put(R.layout.item_msg_link, 32);
        layoutIds.put(R.layout.item_msg_narr, 33);
        layoutIds.put(R.layout.item_msg_promotion, 34);
        layoutIds.put(R.layout.item_msg_recv_call_complete, 35);
        layoutIds.put(R.layout.item_msg_recv_call_pass, 36);
        layoutIds.put(R.layout.item_msg_recv_callback, 37);
        layoutIds.put(R.layout.item_msg_recv_image, 38);
        layoutIds.put(R.layout.item_msg_recv_link, 39);
        layoutIds.put(R.layout.item_msg_recv_promotion, 40);
        layoutIds.put(R.layout.item_msg_recv_sound, 41);
        layoutIds.put(R.layout.item_msg_recv_text_begin, 42);
        layoutIds.put(R.layout.item_msg_recv_text_body, 43);
        layoutIds.put(R.layout.item_msg_recv_video, 44);
        layoutIds.put(R.layout.item_msg_save, 45);
        layoutIds.put(R.layout.item_msg_sent, 46);
        layoutIds.put(R.layout.item_msg_sound, 47);
        layoutIds.put(R.layout.item_msg_video, 48);
        layoutIds.put(R.layout.item_msg_wait, 49);
        layoutIds.put(R.layout.item_offer_wall, 50);
        layoutIds.put(R.layout.item_purchase_log, 51);
        layoutIds.put(R.layout.item_room, 52);
        layoutIds.put(R.layout.item_save_exprienced, 53);
        layoutIds.put(R.layout.item_save_lock, 54);
        layoutIds.put(R.layout.item_script_promotion, 55);
        layoutIds.put(R.layout.item_setting, 56);
        layoutIds.put(R.layout.item_story_big, 57);
        layoutIds.put(R.layout.item_story_normal, 58);
        layoutIds.put(R.layout.item_story_page, 59);
        layoutIds.put(R.layout.item_story_small, 60);
        // 61 is the highest id, and (61 - 1) / 50 = 1 sends it to createBatchTwoBinding. An id of
        // 101 or more would give a batch index of 2, which getDataBinder has no case for and
        // answers with null. Such an id would also need a third factory method and a matching case
        // in that switch.
        layoutIds.put(R.layout.item_story_small_child, 61);
    }

    /**
     * Builds a new one-element list on each call, holding the mapper of the androidx.databinding
     * base adapters library, so the framework can consult that mapper alongside this one. The
     * capacity of 1 matches that single entry.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for internal ids 1 to 50. Each case accepts only the exact tag string
     * expected for its layout and otherwise throws IllegalArgumentException, so a view from a
     * different layout, or one whose tag was changed, fails at once instead of being wrapped by
     * the wrong class. equals is called on the literal, so a tag of any other type simply fails
     * the comparison. An id with no case falls through to return null.
     */
    private final ViewDataBinding createBatchOneBinding(DataBindingComponent bindingComponent, View view, int internalId, Object tag) {
        switch (internalId)  {
            // Example: R.layout.activity_archive maps to 1 in layoutIds, and (1 - 1) / 50 = 0
            // routes it here. A root view tagged "layout/activity_archive_0" then yields an
            // ActivityArchiveBindingImpl built with the given component and view. Any other tag
            // text, such as the tag of another layout, throws.
            case  1: {
                if ("layout/activity_archive_0".equals(tag)) {
                    return new ActivityArchiveBindingImpl(bindingComponent, view);
                }
                // The message is built by string concatenation, so it names the layout and echoes
                // whatever tag arrived, including a non-String tag through its toString.
                throw new IllegalArgumentException("The tag for activity_archive is invalid. Received: " + tag);
            }
            case  2: {
                if ("layout/activity_asset_image_0".equals(tag)) {
                    return new AssetImageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_asset_image is invalid. Received: " + tag);
            }
            case  3: {
                if ("layout/activity_asset_sound_0".equals(tag)) {
                    return new SoundPlayerBarBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_asset_sound is invalid. Received: " + tag);
            }
            case  4: {
                if ("layout/activity_event_0".equals(tag)) {
                    return new ActivityEventBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_event is invalid. Received: " + tag);
            }
            case  5: {
                if ("layout/activity_inventory_0".equals(tag)) {
                    return new FragmentInventoryBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_inventory is invalid. Received: " + tag);
            }
            case  6: {
                if ("layout/activity_link_0".equals(tag)) {
                    return new PhotoPageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_link is invalid. Received: " + tag);
            }
            case  7: {
                if ("layout/activity_main_0".equals(tag)) {
                    return new MainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            }
            case  8: {
                if ("layout/activity_purchase_list_0".equals(tag)) {
                    return new PurchaseListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_purchase_list is invalid. Received: " + tag);
            }
            case  9: {
                if ("layout/activity_reward_video_ad_0".equals(tag)) {
                    return new RewardVideoAdBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_reward_video_ad is invalid. Received: " + tag);
            }
            case  10: {
                if ("layout/activity_setting_0".equals(tag)) {
                    return new ActivitySettingBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
            }
            case  11: {
                if ("layout/activity_shop_0".equals(tag)) {
                    return new ActivityShopBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_shop is invalid. Received: " + tag);
            }
            case  12: {
                if ("layout/activity_splash_0".equals(tag)) {
                    return new ActivityTermsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
            }
            case  13: {
                if ("layout/activity_story_detail_0".equals(tag)) {
                    return new ScenarioItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_story_detail is invalid. Received: " + tag);
            }
            case  14: {
                if ("layout/custom_multi_profile_0".equals(tag)) {
                    return new ProfileImagesBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for custom_multi_profile is invalid. Received: " + tag);
            }
            case  15: {
                if ("layout/dialog_detail_gifticon_0".equals(tag)) {
                    return new GifticonDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_detail_gifticon is invalid. Received: " + tag);
            }
            case  16: {
                if ("layout/fragment_call_calling_0".equals(tag)) {
                    return new ItemCallInfoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_call_calling is invalid. Received: " + tag);
            }
            // fragment_call_on is the only layout with two resource variants. The landscape file's
            // tag starts with "layout-land/" and gets CallFriendScriptBinding, while the default
            // file's tag starts with "layout/" and gets CallFriendBinding. The binding class
            // therefore follows whichever variant was inflated for the current configuration. Both
            // tags map back to the same layout id in InnerLayoutIdLookup, and a tag matching
            // neither throws.
            case  17: {
                if ("layout-land/fragment_call_on_0".equals(tag)) {
                    return new CallFriendScriptBinding(bindingComponent, view);
                }
                if ("layout/fragment_call_on_0".equals(tag)) {
                    return new CallFriendBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_call_on is invalid. Received: " + tag);
            }
            case  18: {
                if ("layout/fragment_current_info_0".equals(tag)) {
                    return new ScenarioBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_current_info is invalid. Received: " + tag);
            }
            case  19: {
                if ("layout/fragment_free_product_0".equals(tag)) {
                    return new FreeBatteryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_free_product is invalid. Received: " + tag);
            }
            case  20: {
                if ("layout/fragment_history_0".equals(tag)) {
                    return new FragmentHistoryBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
            }
            case  21: {
                if ("layout/fragment_home_0".equals(tag)) {
                    return new FragmentHomeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            }
            case  22: {
                if ("layout/fragment_myinfo_0".equals(tag)) {
                    return new MyInfoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_myinfo is invalid. Received: " + tag);
            }
            case  23: {
                if ("layout/fragment_social_0".equals(tag)) {
                    return new FragmentSocialBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_social is invalid. Received: " + tag);
            }
            case  24: {
                if ("layout/fragment_story_0".equals(tag)) {
                    return new StoryFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_story is invalid. Received: " + tag);
            }
            case  25: {
                if ("layout/item_asset_0".equals(tag)) {
                    return new ItemStoryAssetBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_asset is invalid. Received: " + tag);
            }
            case  26: {
                if ("layout/item_event_0".equals(tag)) {
                    return new EventItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_event is invalid. Received: " + tag);
            }
            case  27: {
                if ("layout/item_history_0".equals(tag)) {
                    return new ScenarioItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
            }
            case  28: {
                if ("layout/item_inventory_gifticon_0".equals(tag)) {
                    return new GifticonItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_inventory_gifticon is invalid. Received: " + tag);
            }
            case  29: {
                if ("layout/item_inventory_gifticon_header_0".equals(tag)) {
                    return new GifticonCountBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_inventory_gifticon_header is invalid. Received: " + tag);
            }
            case  30: {
                if ("layout/item_msg_info_0".equals(tag)) {
                    return new ItemTextInfoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_info is invalid. Received: " + tag);
            }
            case  31: {
                if ("layout/item_msg_line_0".equals(tag)) {
                    return new DividerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_line is invalid. Received: " + tag);
            }
            case  32: {
                if ("layout/item_msg_link_0".equals(tag)) {
                    return new LinkCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_link is invalid. Received: " + tag);
            }
            case  33: {
                if ("layout/item_msg_narr_0".equals(tag)) {
                    return new ItemMsgNarrBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_narr is invalid. Received: " + tag);
            }
            case  34: {
                if ("layout/item_msg_promotion_0".equals(tag)) {
                    return new ScriptPromotionContainerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_promotion is invalid. Received: " + tag);
            }
            case  35: {
                if ("layout/item_msg_recv_call_complete_0".equals(tag)) {
                    return new ItemMsgRecvCallPassBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_recv_call_complete is invalid. Received: " + tag);
            }
            case  36: {
                if ("layout/item_msg_recv_call_pass_0".equals(tag)) {
                    return new CallBodyItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_recv_call_pass is invalid. Received: " + tag);
            }
            case  37: {
                if ("layout/item_msg_recv_callback_0".equals(tag)) {
                    return new ItemMsgRecvCallbackBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_recv_callback is invalid. Received: " + tag);
            }
            case  38: {
                if ("layout/item_msg_recv_image_0".equals(tag)) {
                    return new ItemMsgRecvImageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_recv_image is invalid. Received: " + tag);
            }
            case  39: {
                if ("layout/item_msg_recv_link_0".equals(tag)) {
                    return new PlayFriendItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_recv_link is invalid. Received: " + tag);
            }
            case  40: {
                if ("layout/item_msg_recv_promotion_0".equals(tag)) {
                    return new ItemPlayFriendBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_recv_promotion is invalid. Received: " + tag);
            }
            case  41: {
                if ("layout/item_msg_recv_sound_0".equals(tag)) {
                    return new PlayerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_recv_sound is invalid. Received: " + tag);
            }
            case  42: {
                if ("layout/item_msg_recv_text_begin_0".equals(tag)) {
                    return new MessageRecvBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_recv_text_begin is invalid. Received: " + tag);
            }
            case  43: {
                if ("layout/item_msg_recv_text_body_0".equals(tag)) {
                    return new ItemMsgRecvTextBodyBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_recv_text_body is invalid. Received: " + tag);
            }
            case  44: {
                if ("layout/item_msg_recv_video_0".equals(tag)) {
                    return new ItemPlayFriendBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_recv_video is invalid. Received: " + tag);
            }
            case  45: {
                if ("layout/item_msg_save_0".equals(tag)) {
                    return new SaveBarBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_save is invalid. Received: " + tag);
            }
            case  46: {
                if ("layout/item_msg_sent_0".equals(tag)) {
                    return new ItemMsgSentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_sent is invalid. Received: " + tag);
            }
            case  47: {
                if ("layout/item_msg_sound_0".equals(tag)) {
                    return new PlayerControlBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_sound is invalid. Received: " + tag);
            }
            case  48: {
                if ("layout/item_msg_video_0".equals(tag)) {
                    return new ItemStoryVideoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_video is invalid. Received: " + tag);
            }
            case  49: {
                if ("layout/item_msg_wait_0".equals(tag)) {
                    return new UnlockItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_msg_wait is invalid. Received: " + tag);
            }
            // Last id handled here: (50 - 1) / 50 = 0 routes it to this method, while 51 gives 1
            // and goes to createBatchTwoBinding. A case above 50 added to this switch would never
            // be reached through getDataBinder.
            case  50: {
                if ("layout/item_offer_wall_0".equals(tag)) {
                    return new ItemOfferWallBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_offer_wall is invalid. Received: " + tag);
            }
        }
        // An id without a case yields null here rather than an exception.
        return null;
    }

    /**
     * Applies the same tag check and exception as createBatchOneBinding, for internal ids 51 to
     * 61. Splitting the factory in two keeps each switch at no more than 50 cases.
     */
    private final ViewDataBinding createBatchTwoBinding(DataBindingComponent bindingComponent, View view, int internalId,
            Object tag) {
        switch (internalId)  {
            // Example: R.layout.item_purchase_log maps to 51, and (51 - 1) / 50 = 1 sends it here.
            // A root view tagged "layout/item_purchase_log_0" then yields an
            // ItemPurchaseLogBindingImpl.
            case  51: {
                if ("layout/item_purchase_log_0".equals(tag)) {
                    return new ItemPurchaseLogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_purchase_log is invalid. Received: " + tag);
            }
            case  52: {
                if ("layout/item_room_0".equals(tag)) {
                    return new RoomItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_room is invalid. Received: " + tag);
            }
            case  53: {
                if ("layout/item_save_exprienced_0".equals(tag)) {
                    return new TimeLeapItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_save_exprienced is invalid. Received: " + tag);
            }
            case  54: {
                if ("layout/item_save_lock_0".equals(tag)) {
                    return new LockBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_save_lock is invalid. Received: " + tag);
            }
            case  55: {
                if ("layout/item_script_promotion_0".equals(tag)) {
                    return new PromotionBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_script_promotion is invalid. Received: " + tag);
            }
            case  56: {
                if ("layout/item_setting_0".equals(tag)) {
                    return new ItemSettingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_setting is invalid. Received: " + tag);
            }
            case  57: {
                if ("layout/item_story_big_0".equals(tag)) {
                    return new ItemStoryNormalBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_story_big is invalid. Received: " + tag);
            }
            case  58: {
                if ("layout/item_story_normal_0".equals(tag)) {
                    return new StoryNormalItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_story_normal is invalid. Received: " + tag);
            }
            case  59: {
                if ("layout/item_story_page_0".equals(tag)) {
                    return new ItemStoryPageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_story_page is invalid. Received: " + tag);
            }
            case  60: {
                if ("layout/item_story_small_0".equals(tag)) {
                    return new StoryChildBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_story_small is invalid. Received: " + tag);
            }
            case  61: {
                if ("layout/item_story_small_child_0".equals(tag)) {
                    return new StoryItemSmallBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_story_small_child is invalid. Received: " + tag);
            }
        }
        // Ids below 51 or above 61 have no case here and return null.
        return null;
    }

    /**
     * Turns a layout resource id and its single root view into a binding. A layout not listed in
     * layoutIds gives internal id 0 and returns null without reading the view at all. For a listed
     * layout the view must carry a tag: null throws RuntimeException before any factory runs, and
     * a non-null tag with the wrong text throws IllegalArgumentException inside the factory.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int internalId = layoutIds.get(layoutId);
        if (internalId > 0) {
            // The root view's tag tells which layout file the view came from, and for
            // fragment_call_on which variant. The factories compare it against fixed strings.
            Object tag = view.getTag();
            if (tag == null) {
                // A missing tag is caught once here, giving the same RuntimeException for every
                // layout. Without this check, null would reach the factory, fail every equals
                // comparison, and surface as that layout's IllegalArgumentException with
                // "Received: null".
                throw new RuntimeException("view must have a tag");
            }
            // internal ids are split into batches of 50 per factory method
            switch ((internalId - 1) / 50) {
                // Integer division sends ids 1 to 50 to batch 0 and ids 51 to 100 to batch 1.
                // Example: activity_main has id 7, and (7 - 1) / 50 = 0, so createBatchOneBinding
                // builds a MainBinding. item_story_page has id 59, and (59 - 1) / 50 = 1, so
                // createBatchTwoBinding builds an ItemStoryPageBindingImpl.
                case 0:  {
                    return createBatchOneBinding(bindingComponent, view, internalId, tag);
                }
                case 1:  {
                    return createBatchTwoBinding(bindingComponent, view, internalId, tag);
                }
            }
        }
        // Reached for a layout this mapper does not list, or for an internal id whose batch index
        // has no case.
        return null;
    }

    /**
     * Overload for a layout whose content has several root views. Null or empty input returns null
     * before any lookup. For a listed layout only the first view's tag is read, and a missing tag
     * throws RuntimeException. In every other case the method builds no binding and returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Testing length before views[0] is read means an empty array returns null instead of
        // causing an ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        int internalId = layoutIds.get(layoutId);
        if (internalId > 0) {
            // Only the first root's tag is checked; the remaining views are not inspected.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a root view's tag string to its R.layout id. Any tag absent from
     * InnerLayoutIdLookup yields 0 rather than an exception.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the map is read, so InnerLayoutIdLookup is not loaded for
        // it.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // An unknown tag gives a null Integer. Testing for null before unboxing avoids a
        // NullPointerException and maps the miss to 0, the same value a null tag gets. Example:
        // "layout-land/fragment_call_on_0" and "layout/fragment_call_on_0" both return
        // R.layout.fragment_call_on.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the name registered for a BR id. An id not in InnerBrLookup gives null, since
     * SparseArray.get yields null for a missing key; id 0 gives "_all".
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Holder class whose static table is built when sKeys is first read by convertBrIdToString,
     * not when the outer class loads. The keys are 0 plus the BR constants listed below, and the
     * initial capacity of 30 matches the 30 entries.
     */
    private static class InnerBrLookup {
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(30);

        static {
            // Id 0 is registered by literal value rather than through a BR field, so
            // convertBrIdToString(0) returns "_all".
            sKeys.put(0, "_all");
            // SparseArray keeps one value per key, so if two BR constants shared a value, the
            // later put would replace the earlier name.
            sKeys.put(BR.callInfo, "callInfo");
            sKeys.put(BR.editClickListener, "editClickListener");
            sKeys.put(BR.event, "event");
            sKeys.put(BR.eventHandler, "eventHandler");
            sKeys.put(BR.eventItem, "eventItem");
            sKeys.put(BR.fragment, "fragment");
            sKeys.put(BR.friend, "friend");
            sKeys.put(BR.info, "info");
            sKeys.put(BR.item, "item");
            sKeys.put(BR.offerBonus, "offerBonus");
            sKeys.put(BR.offerGoods, "offerGoods");
            sKeys.put(BR.offerItem, "offerItem");
            sKeys.put(BR.playClickListener, "playClickListener");
            sKeys.put(BR.playFriend, "playFriend");
            sKeys.put(BR.playable, "playable");
            sKeys.put(BR.product, "product");
            sKeys.put(BR.purchase, "purchase");
            sKeys.put(BR.purchaseItem, "purchaseItem");
            sKeys.put(BR.replaceClickListener, "replaceClickListener");
            sKeys.put(BR.rewardIds, "rewardIds");
            sKeys.put(BR.rewardUrls, "rewardUrls");
            sKeys.put(BR.room, "room");
            sKeys.put(BR.scenario, "scenario");
            sKeys.put(BR.selected, "selected");
            sKeys.put(BR.story, "story");
            sKeys.put(BR.storyItem, "storyItem");
            sKeys.put(BR.storyListener, "storyListener");
            sKeys.put(BR.videoAdViewModel, "videoAdViewModel");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }

    /**
     * Holder class for getLayoutId's table, initialized the first time sKeys is read. It has 62
     * keys for 61 layouts because fragment_call_on appears under both its landscape tag and its
     * default tag.
     */
    private static class InnerLayoutIdLookup {
        static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(62);

        static {
            // Each key must match, character for character, the string the matching factory case
            // compares against. If a tag were listed here but no case accepted it, getLayoutId
            // would return a layout id that getDataBinder then rejects with
            // IllegalArgumentException.
            sKeys.put("layout/activity_archive_0", R.layout.activity_archive);
            sKeys.put("layout/activity_asset_image_0", R.layout.activity_asset_image);
            sKeys.put("layout/activity_asset_sound_0", R.layout.activity_asset_sound);
            sKeys.put("layout/activity_event_0", R.layout.activity_event);
            sKeys.put("layout/activity_inventory_0", R.layout.activity_inventory);
            sKeys.put("layout/activity_link_0", R.layout.activity_link);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_purchase_list_0", R.layout.activity_purchase_list);
            sKeys.put("layout/activity_reward_video_ad_0", R.layout.activity_reward_video_ad);
            sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
            sKeys.put("layout/activity_shop_0", R.layout.activity_shop);
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/activity_story_detail_0", R.layout.activity_story_detail);
            sKeys.put("layout/custom_multi_profile_0", R.layout.custom_multi_profile);
            sKeys.put("layout/dialog_detail_gifticon_0", R.layout.dialog_detail_gifticon);
            sKeys.put("layout/fragment_call_calling_0", R.layout.fragment_call_calling);
            // Both variant tags of fragment_call_on map to the same id. The keys are different
            // strings, so neither entry overwrites the other.
            sKeys.put("layout-land/fragment_call_on_0", R.layout.fragment_call_on);
            sKeys.put("layout/fragment_call_on_0", R.layout.fragment_call_on);
            sKeys.put("layout/fragment_current_info_0", R.layout.fragment_current_info);
            sKeys.put("layout/fragment_free_product_0", R.layout.fragment_free_product);
            sKeys.put("layout/fragment_history_0", R.layout.fragment_history);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_myinfo_0", R.layout.fragment_myinfo);
            sKeys.put("layout/fragment_social_0", R.layout.fragment_social);
            sKeys.put("layout/fragment_story_0", R.layout.fragment_story);
            sKeys.put("layout/item_asset_0", R.layout.item_asset);
            sKeys.put("layout/item_event_0", R.layout.item_event);
            sKeys.put("layout/item_history_0", R.layout.item_history);
            sKeys.put("layout/item_inventory_gifticon_0", R.layout.item_inventory_gifticon);
            sKeys.put("layout/item_inventory_gifticon_header_0", R.layout.item_inventory_gifticon_header);
            sKeys.put("layout/item_msg_info_0", R.layout.item_msg_info);
            sKeys.put("layout/item_msg_line_0", R.layout.item_msg_line);
            sKeys.put("layout/item_msg_link_0", R.layout.item_msg_link);
            sKeys.put("layout/item_msg_narr_0", R.layout.item_msg_narr);
            sKeys.put("layout/item_msg_promotion_0", R.layout.item_msg_promotion);
            sKeys.put("layout/item_msg_recv_call_complete_0", R.layout.item_msg_recv_call_complete);
            sKeys.put("layout/item_msg_recv_call_pass_0", R.layout.item_msg_recv_call_pass);
            sKeys.put("layout/item_msg_recv_callback_0", R.layout.item_msg_recv_callback);
            sKeys.put("layout/item_msg_recv_image_0", R.layout.item_msg_recv_image);
            sKeys.put("layout/item_msg_recv_link_0", R.layout.item_msg_recv_link);
            sKeys.put("layout/item_msg_recv_promotion_0", R.layout.item_msg_recv_promotion);
            sKeys.put("layout/item_msg_recv_sound_0", R.layout.item_msg_recv_sound);
            sKeys.put("layout/item_msg_recv_text_begin_0", R.layout.item_msg_recv_text_begin);
            sKeys.put("layout/item_msg_recv_text_body_0", R.layout.item_msg_recv_text_body);
            sKeys.put("layout/item_msg_recv_video_0", R.layout.item_msg_recv_video);
            sKeys.put("layout/item_msg_save_0", R.layout.item_msg_save);
            sKeys.put("layout/item_msg_sent_0", R.layout.item_msg_sent);
            sKeys.put("layout/item_msg_sound_0", R.layout.item_msg_sound);
            sKeys.put("layout/item_msg_video_0", R.layout.item_msg_video);
            sKeys.put("layout/item_msg_wait_0", R.layout.item_msg_wait);
            sKeys.put("layout/item_offer_wall_0", R.layout.item_offer_wall);
            sKeys.put("layout/item_purchase_log_0", R.layout.item_purchase_log);
            sKeys.put("layout/item_room_0", R.layout.item_room);
            sKeys.put("layout/item_save_exprienced_0", R.layout.item_save_exprienced);
            sKeys.put("layout/item_save_lock_0", R.layout.item_save_lock);
            sKeys.put("layout/item_script_promotion_0", R.layout.item_script_promotion);
            sKeys.put("layout/item_setting_0", R.layout.item_setting);
            sKeys.put("layout/item_story_big_0", R.layout.item_story_big);
            sKeys.put("layout/item_story_normal_0", R.layout.item_story_normal);
            sKeys.put("layout/item_story_page_0", R.layout.item_story_page);
            sKeys.put("layout/item_story_small_0", R.layout.item_story_small);
            sKeys.put("layout/item_story_small_child_0", R.layout.item_story_small_child);
        }
    }
}
