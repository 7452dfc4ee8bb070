/*
 * Binds a list of AdItem offers to list rows and picks the row layout from the orientation and
 * layout type in config. In portrait, layout type 0 or less gives the plain row, 1–2 the card row,
 * 3 the premium row and 4 or more the premium2 row; in landscape there are only plain and card
 * rows, and each row holds two offers. Layouts, view ids, colours, strings and drawables are all
 * looked up by name through getIdentifier in the app's own package. getView inflates a row once
 * per recycled view, caches its child views in a ViewHolder tag, and then binds them. Binding
 * covers the category colours, the title, images loaded through the Volley ImageLoader, and the
 * reward text, using bindCategoryColor and bindRewardText. A row click goes to
 * OfferwallItemListener, as onOfferClick when the item's check type is "0" and as onInstallCheck
 * otherwise.
 */
package com.eltetec.offerwall.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetec.offerwall.model.offer.AdItem;
import com.eltetec.offerwall.model.result.AdError;
import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.common.RewardFormatter;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.utils.loader.ApiRequest;
import com.android.volley.toolbox.ImageLoader;
import com.eltetec.offerwall.utils.view.imageview.EltetecCornerNetImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OfferwallAdapter extends BaseAdapter {

    private final static String TAG = OfferwallAdapter.class.getSimpleName();

    /**
     * May be null until setItems gets a list; getCount returns 0 in that case, and getView is only
     * reached for positions below that count.
     */
    private ArrayList<AdItem> items;

    private final boolean compact;

    private final Context context;
    private final LayoutInflater inflater;
    private final AdError config;
    private final OfferwallItemListener itemClickListener;
    private final ImageLoader imageLoader;
    private final String currencyCode;
    /**
     * Display width in pixels. It stays 0 when no WindowManager is found, and the premium sizing
     * code checks for a value above 0 before it uses it.
     */
    private int screenWidth = 0;

    /**
     * Builds the inflater and a Volley ImageLoader from a new ApiRequest, then measures the
     * default display once. A later rotation or resize does not update screenWidth.
     */
    OfferwallAdapter(Context context, ArrayList<AdItem> items, boolean compact, String currencyCode, AdError config, OfferwallItemListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.compact = false;
        this.currencyCode = currencyCode;
        this.config = config;
        this.itemClickListener = itemClickListener;
        this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = new ApiRequest(context, null).getImageLoader(context);

        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }
    }

    /**
     * A null list is ignored and the current list is kept. notifyDataSetChanged makes the list ask
     * getCount and getView again.
     */
    public void setItems(ArrayList<AdItem> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }

        // Portrait shows one offer per row, so the row count equals the item count.
        if (config.isPortrait()) {
            return items.size();
        } else {
            // Rounding the half up keeps an odd last offer on a row of its own. For example, 5
            // items give 5 / 2.0 = 2.5, which rounds to 3 rows, and the last row's right half is
            // hidden because index 5 is past the end.
            return (int) Math.round(items.size() / 2.0);
        }
    }

    /**
     * Rows are bound by index into items, and clicks hand the AdItem straight to the listener, so
     * no row object or id is given out here.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the views found in one inflated row. Which fields are set depends on the layout type
     * and orientation at inflation time, so fields that a layout lacks stay null, and the binding
     * code checks some of them before use.
     */
    private class ViewHolder {

        private RelativeLayout itemLayout;

        private RelativeLayout iconLayout;
        private EltetecCornerNetImageView iconImage;
        private EltetecCornerNetImageView bannerImage;
        private TextView titleText;
        private TextView typeText;
        private TextView subTitleText;
        private TextView rewardText;
        private LinearLayout extraLayout;
        private TextView extraText;
        private RelativeLayout spareLayout;
        private LinearLayout spareLinearLayout;
        private TextView spareText;

        private RelativeLayout rightLayout;
        private EltetecCornerNetImageView rightIconImage;
        private TextView rightTitleText;
        private TextView rightTypeText;
        private TextView rightRewardText;
        private LinearLayout contextLayout;

        private TextView premiumTypeText;
        private TextView premiumTitleText;
        private TextView premiumRewardText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        // A new row is inflated only when the list has no recycled view to give. Otherwise the
        // view and its holder are taken from the earlier inflation's tag.
        if (convertView == null) {

            holder = new ViewHolder();
            // Layout type 3 selects the premium row, any type above 3 selects premium2, 1–2 select
            // the card row and 0 or below selects the plain row. Landscape rows only tell card
            // (above 0) from plain.
            if (config.isPortrait()) {
                if(config.getLayoutType() >= 3) {
                    if(config.getLayoutType() == 3) {
                        view = inflater.inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_premium_item", "layout", context.getPackageName()), parent, false);
                    }else {
                        view = inflater.inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_premium2_item", "layout", context.getPackageName()), parent, false);
                    }
                }else if (config.getLayoutType() > 0) {
                    view = inflater.inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_card_item", "layout", context.getPackageName()), parent, false);
                } else {
                    view = inflater.inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_item", "layout", context.getPackageName()), parent, false);
                }
            } else {
                if (config.getLayoutType() > 0) {
                    view = inflater.inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_card_item_landscape", "layout", context.getPackageName()), parent, false);
                } else {
                    view = inflater.inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_item_landscape", "layout", context.getPackageName()), parent, false);
                }
            }

            // The whole row area that takes the click and, for type 4, the computed height.
            holder.itemLayout = (RelativeLayout) view
                    .findViewById(context.getResources().getIdentifier("layout_eltetec_offerwall_list_item", "id", context.getPackageName()));

            // Premium layouts have separate type, sub-title and context views. Types other than 3
            // (premium2) also have the icon container and the second set of premium type, title
            // and reward texts.
            if(config.getLayoutType() > 2) {
                holder.typeText = (TextView) view.findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_type", "id", context.getPackageName()));
                holder.subTitleText = (TextView) view.findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_sub_title", "id", context.getPackageName()));
                holder.contextLayout = (LinearLayout) view.findViewById(context.getResources().getIdentifier("layout_context", "id", context.getPackageName()));

                if(config.getLayoutType() != 3) {
                    holder.iconLayout = (RelativeLayout) view.findViewById(context.getResources().getIdentifier("layout_offerwall_icon", "id", context.getPackageName()));
                    holder.premiumTypeText = (TextView) view.findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_type_premium2", "id", context.getPackageName()));
                    holder.premiumTitleText = (TextView) view.findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_title_premium2", "id", context.getPackageName()));
                    holder.premiumRewardText = (TextView) view.findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_reward_premium2", "id", context.getPackageName()));
                }
            }else {
                // For card layouts (types 1–2), typeText points at the sub-title view, and the
                // sub-title is later written into it. Plain layouts use the category view.
                holder.typeText = (TextView) view.findViewById(config.getLayoutType() > 0 ? context.getResources().getIdentifier("text_eltetec_offerwall_sub_title", "id", context.getPackageName()) : context.getResources().getIdentifier("text_eltetec_offerwall_type", "id", context.getPackageName()));
            }
            holder.iconImage = (EltetecCornerNetImageView) view.findViewById(context.getResources().getIdentifier("image_offerwall_icon", "id", context.getPackageName()));
            holder.bannerImage = (EltetecCornerNetImageView) view.findViewById(context.getResources().getIdentifier("image_offerwall_banner", "id", context.getPackageName()));
            holder.titleText = (TextView) view.findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_title", "id", context.getPackageName()));
            holder.rewardText = (TextView) view.findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_reward", "id", context.getPackageName()));

            // Landscape rows have a right half for the second offer of the pair.
            if (!config.isPortrait()) {
                holder.rightLayout = (RelativeLayout) view
                        .findViewById(context.getResources().getIdentifier("layout_eltetec_offerwall_list_item_right", "id", context.getPackageName()));

                holder.rightTypeText = (TextView) view.findViewById(config.getLayoutType() > 0 ? context.getResources().getIdentifier("text_eltetec_offerwall_sub_title_right", "id", context.getPackageName()) : context.getResources().getIdentifier("text_eltetec_offerwall_type_right", "id", context.getPackageName()));
                holder.rightIconImage = (EltetecCornerNetImageView) view
                        .findViewById(context.getResources().getIdentifier("image_offerwall_icon_right", "id", context.getPackageName()));
                holder.rightTitleText = (TextView) view
                        .findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_title_right", "id", context.getPackageName()));
                holder.rightRewardText = (TextView) view
                        .findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_reward_right", "id", context.getPackageName()));
            }

            // Stores the holder so that a recycled view can skip every findViewById lookup.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // in landscape each row shows two items side by side
        final int normalIndex = config.isPortrait() ? position : position * 2;
        final int rightIndex = normalIndex + 1;

        // The row height is set on every bind, not only at inflation, because a recycled premium2
        // view may come from a premium or a non-premium item. Both branches reset the icon and
        // context visibility for the same reason.
        if(config.getLayoutType() == 4) {   // premium2 layout
            // A premium item with a known width gets a square row as tall as the screen is wide. A
            // premium item when screenWidth is 0 goes to the shorter branch below.
            if (items.get(normalIndex).isPremium() && screenWidth > 0) {
                holder.iconLayout.setVisibility(View.VISIBLE);
                if(holder.contextLayout != null) {
                    holder.contextLayout.setVisibility(View.GONE);
                }

                try {
                    ViewGroup.LayoutParams layoutParam = holder.itemLayout.getLayoutParams();
                    layoutParam.height = screenWidth + 1 - 1;
                    holder.itemLayout.setLayoutParams(layoutParam);
                }catch(Exception ignored) {
                    ignored.printStackTrace();
                }

            } else {
                holder.iconLayout.setVisibility(View.GONE);

                try {
                    final float textRatio = 0.63f;
                    ViewGroup.LayoutParams layoutParam = holder.itemLayout.getLayoutParams();
                    // screenWidth / 2 is an integer division that happens before the float
                    // multiply. For example, a width of 1080 gives 540 × 0.63 = 340.2, which is
                    // cut to 340 px. The same height is given to the context block.
                    layoutParam.height = (int) ((screenWidth / 2) * textRatio);
                    holder.itemLayout.setLayoutParams(layoutParam);

                    if(holder.contextLayout != null) {
                        holder.contextLayout.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParam2 = holder.contextLayout.getLayoutParams();
                        layoutParam2.height = (int) ((screenWidth / 2) * textRatio);
                        holder.contextLayout.setLayoutParams(layoutParam2);
                    }
                }catch(Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }

        // A new listener is set on each bind so that it holds this row's normalIndex. A recycled
        // view would otherwise open the offer it showed before.
        holder.itemLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                if (items.get(normalIndex).getCheckType().equals("0")) {
                    itemClickListener.onOfferClick(items.get(normalIndex));
                } else {
                    itemClickListener.onInstallCheck(items.get(normalIndex));
                }
            }
        });

        // For premium layouts the category is coloured as a filled background, and premium2
        // repeats it in its own type view. The sub-title text depends on whether the item is
        // premium.
        if(config.getLayoutType() > 2) {
            bindCategoryColor(holder.typeText, normalIndex);
            if(config.getLayoutType() == 4) {
                bindCategoryColor(holder.premiumTypeText, normalIndex);
            }
            holder.typeText.setText(items.get(normalIndex).getCategoryName());
            if(config.getLayoutType() == 4) {
                holder.premiumTypeText.setText(items.get(normalIndex).getCategoryName());
            }

            if (items.get(normalIndex).isPremium()) {
                holder.subTitleText.setText(items.get(normalIndex).getPremiumSubTitle());
            } else {
                holder.subTitleText.setText(items.get(normalIndex).getSubTitle());
            }
        }else {
            // Only the plain layout shows and colours the category. Card layouts put the sub-title
            // in the view that typeText points at.
            if(config.getLayoutType() <= 0) {
                bindCategoryColor(holder.typeText, normalIndex);
                holder.typeText.setText(items.get(normalIndex).getCategoryName());
            }else {
                holder.typeText.setText(items.get(normalIndex).getSubTitle());
            }
        }

        // Only premium items in premium layouts get a partly coloured title. Non-premium items set
        // the plain title on titleText, even in premium2.
        if(config.getLayoutType() > 2) {
            String strTitle = items.get(normalIndex).getTitle();

            if(items.get(normalIndex).isPremium()) {
                if (!TextUtils.isEmpty(strTitle)) {
                    // In premium titles, the text between the first and last '|' is highlighted.
                    // The end index is shifted back by one to account for the first '|' being
                    // removed. Example: "ab|cd|" becomes "abcd" with the span from index 2 to 4.
                    int startIndex = strTitle.indexOf("|");
                    int endIndex = strTitle.lastIndexOf("|");

                    // With a single '|' the start is moved back one place, so that together with
                    // the end shift below the span covers the character just before the bar.
                    if(startIndex > 0 && startIndex == endIndex) {
                        startIndex -= 1;
                    }

                    endIndex -= 1;

                    // A title with no '|' gives endIndex -1 - 1 = -2, so it is shown as it is with
                    // no span.
                    if(endIndex > 0) {
                        strTitle = strTitle.replaceAll("\\|", "");

                        SpannableStringBuilder spannable = new SpannableStringBuilder(strTitle);
                        // The highlight uses the eltetec_offerwall_premium_reward colour resource.
                        // setText("") and then append clears any text left from the recycled view
                        // before the span is added.
                        int fontColor = context.getResources().getColor(context.getResources().getIdentifier("eltetec_offerwall_premium_reward", "color", context.getPackageName()));
                        spannable.setSpan(new ForegroundColorSpan(fontColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if(config.getLayoutType() == 4) {
                            holder.premiumTitleText.setText("");
                            holder.premiumTitleText.append(spannable);
                        }else {
                            holder.titleText.setText("");
                            holder.titleText.append(spannable);
                        }
                    }else {
                        if (config.getLayoutType() == 4) {
                            holder.premiumTitleText.setText(strTitle);
                        }else {
                            holder.titleText.setText(strTitle);
                        }
                    }
                }
            }else {
                holder.titleText.setText(strTitle);
            }
        }else {
            holder.titleText.setText(items.get(normalIndex).getTitle());
        }

        if(config.getLayoutType() > 2) {
            //이미지 사이즈 조절 : 프리미엄 카드 전용
            try {
                // The image is sized only for premium items whose screen width is known.
                // Non-premium items hide the image instead.
                if(screenWidth > 0 && items.get(normalIndex).isPremium()) {

                    holder.iconImage.setVisibility(View.VISIBLE);
                    config.getLayoutType();

                    // Premium rows fit two images across the width minus 20dp. For example, 1080
                    // px at density 3 gives 60 px of space and (1080 − 60) / 2 = 510 px of height.
                    if(config.getLayoutType() == 3) {
                        final int padding = 20;
                        ViewGroup.LayoutParams layoutParam = holder.iconImage.getLayoutParams();
                        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, context.getResources().getDisplayMetrics());
                        layoutParam.height = (screenWidth - space) / 2;
                        holder.iconImage.setLayoutParams(layoutParam);
                    }else if (config.getLayoutType() == 4) {
                        // The premium2 image is slightly taller than the screen is wide. For
                        // example, 1080 × 1.083 = 1169.64, which is cut to 1169 px.
                        final float iconRatio = 1.083f;
                        ViewGroup.LayoutParams layoutParam = holder.iconImage.getLayoutParams();
                        layoutParam.height = (int) (screenWidth * iconRatio);
                        holder.iconImage.setLayoutParams(layoutParam);
                    }

                }else if(!items.get(normalIndex).isPremium()){
                    // Hidden so that a recycled premium row does not keep showing its large image
                    // for a non-premium item.
                    holder.iconImage.setVisibility(View.GONE);
                }
            }catch(Exception ignored) {
                ignored.printStackTrace();
            }

            // Premium layouts load the large image (getImageUrl) with square corners into
            // iconImage. The icon URL goes to the banner image, which some layouts lack, hence the
            // null check.
            holder.iconImage.setRound(0);
            holder.iconImage.setImageUrl(items.get(normalIndex).getImageUrl(), imageLoader);

            if(holder.bannerImage != null) {
                holder.bannerImage.setRound(5);
                holder.bannerImage.setImageUrl(items.get(normalIndex).getIconUrl(), imageLoader);
            }
        }else {
            // Plain and card rows show only the icon, with rounded corners.
            holder.iconImage.setRound(5);
            holder.iconImage.setImageUrl(items.get(normalIndex).getIconUrl(), imageLoader);
        }

        // The item's check type chooses between the reward label and the install-check button.
        // premium2 also writes the reward into its own reward view.
        bindRewardText(holder.rewardText, normalIndex, items.get(normalIndex).getCheckType());
        if(config.getLayoutType() == 4) {
            bindRewardText(holder.premiumRewardText, normalIndex, items.get(normalIndex).getCheckType());
        }

        // In landscape, the right half shows the next offer of the pair.
        if (!config.isPortrait()) {

            // An odd item count leaves the last row without a right item. INVISIBLE rather than
            // GONE keeps the left half at the same width as on full rows.
            if (items.size() <= rightIndex) {
                holder.rightLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.rightLayout.setVisibility(View.VISIBLE);

                holder.rightLayout.setOnClickListener(new ClickListener() {
                    @Override
                    public void onClicked(View v) {
                        if (items.get(rightIndex).getCheckType().equals("0")) {
                            itemClickListener.onOfferClick(items.get(rightIndex));
                        } else {
                            itemClickListener.onInstallCheck(items.get(rightIndex));
                        }
                    }
                });

                // The right half follows the same card/plain rule as the left half. Only the plain
                // layout colours its category.
                if(config.getLayoutType() > 0) {
                    holder.rightTypeText.setText(items.get(rightIndex).getSubTitle());
                }else {
                    bindCategoryColor(holder.rightTypeText, rightIndex);
                    holder.rightTypeText.setText(items.get(rightIndex).getCategoryName());
                }
                holder.rightTitleText.setText(items.get(rightIndex).getTitle());
                bindRewardText(holder.rightRewardText, rightIndex, items.get(rightIndex).getCheckType());

                holder.rightIconImage.setRound(5);
                holder.rightIconImage.setImageUrl(items.get(rightIndex).getIconUrl(), imageLoader);
            }
        }

        return view;
    }

    /**
     * A null TextView is skipped, because some layouts lack one of the reward views. The point
     * argument is the item's check type, not a point value.
     */
    @SuppressWarnings("deprecation")
    private void bindRewardText(TextView rewardText, int normalIndex, String point) {
        if(rewardText == null) {
            return;
        }

        DecimalFormat formatter = new DecimalFormat("#,##0");

        // Premium layouts show "+" and the formatted reward in the theme colour, with no check
        // button.
        if (config.getLayoutType() > 2) {

            if (config.getLayoutType() != 4) {
                rewardText.setTextColor(context.getResources().getColor(context.getResources().getIdentifier("eltetec_offerwall_premium_reward", "color", context.getPackageName())));
            }

            rewardText.setText("+" + RewardFormatter.format(items.get(normalIndex).getReward(), currencyCode));
            rewardText.setTextColor(config.getThemeColor());
        } else {
            // Check type "0", or checking turned off in config, shows the reward amount as an
            // outlined label: a 3 px stroke in the theme colour over the selector drawable, which
            // must be a GradientDrawable for the cast to work.
            if(point.equals("0") || config.isCheckDisabled() == true) {
                rewardText.setText(RewardFormatter.format(items.get(normalIndex).getReward(), currencyCode));
                rewardText.setTextColor(config.getThemeColor());
                rewardText.setBackgroundResource(context.getResources().getIdentifier("selector_eltetec_offerwall_reward", "drawable", context.getPackageName()));
                ((GradientDrawable) rewardText.getBackground()).setStroke(3, config.getThemeColor());
                rewardText.setFocusable(false);
            } else {
                // Other check types show the install-check string, through setText's resource-id
                // overload, as white text on a background filled with the theme colour.
                rewardText.setText(context.getResources().getIdentifier("eltetec_offerwall_install_check", "string", context.getPackageName()));
                rewardText.setTextColor(context.getResources().getColor(context.getResources().getIdentifier("eltetec_default_white", "color", context.getPackageName())));
                rewardText.setBackgroundResource(context.getResources().getIdentifier("selector_eltetec_offerwall_confirm", "drawable", context.getPackageName()));
                ((GradientDrawable) rewardText.getBackground()).setColor(config.getThemeColor());
            }
        }
    }

    // 값 바인딩
    @SuppressWarnings("deprecation")
    private void bindCategoryColor(TextView categoryText, int normalIndex) {
        // premium2 calls this for premiumTypeText too, and layouts without that view pass null.
        if(categoryText == null) {
            return;
        }

        ArrayList<AdItem> items = this.items;

        String id = "0";

        // Maps the category type codes 1–6 to colour resource names. Premium layouts (type above
        // 2) get a filled background colour and return at once. Other layouts break out to set the
        // text colour and an outline.
        switch (items.get(normalIndex).getCategoryType()) {
            case 1: if(config.getLayoutType() > 2) {
                id = "eltetec_offerwall_cpi";
                categoryText.setBackgroundColor(context.getResources().getColor(context.getResources().getIdentifier(id, "color", context.getPackageName())));
                return;
                }else {
                    id = "eltetec_offerwall_cpi";
                    break;
                }
            case 2: if(config.getLayoutType() > 2) {
                id = "eltetec_offerwall_cpe";
                categoryText.setBackgroundColor(context.getResources().getColor(context.getResources().getIdentifier(id, "color", context.getPackageName())));
                return;
                } else {
                    id = "eltetec_offerwall_cpe";
                    break;
                }

            case 3: if(config.getLayoutType() > 2) {
                id = "eltetec_offerwall_cps";
                categoryText.setBackgroundColor(context.getResources().getColor(context.getResources().getIdentifier(id, "color", context.getPackageName())));
                return;
                } else {
                    id = "eltetec_offerwall_cps";
                    break;
                }

            case 4: if(config.getLayoutType() > 2) {
                id = "eltetec_offerwall_cpc";
                categoryText.setBackgroundColor(context.getResources().getColor(context.getResources().getIdentifier(id, "color", context.getPackageName())));
                return;
                } else {
                    id = "eltetec_offerwall_cpc";
                    break;
                }

            case 5:
                if(config.getLayoutType() > 2) {
                    id = "eltetec_offerwall_cpa";
                    categoryText.setBackgroundColor(context.getResources().getColor(context.getResources().getIdentifier(id, "color", context.getPackageName())));
                    return;
                } else {
                    id = "eltetec_offerwall_cpa";
                    break;
                }
            case 6: if(config.getLayoutType() > 2) {
                id = "eltetec_offerwall_cpm";
                categoryText.setBackgroundColor(context.getResources().getColor(context.getResources().getIdentifier(id, "color", context.getPackageName())));
                return;
                } else {
                    id = "eltetec_offerwall_cpm";
                    break;
                }
            // An unknown category is logged and the view is left with whatever colours it had
            // before.
            default:
                Logger.error(TAG, "------ not found category!! : " + items.get(normalIndex).getCategoryName() + ", " + normalIndex);
                return;
        }
        // The outline path assumes the category view's background is a GradientDrawable. It draws
        // a 3 px stroke in the same colour as the text.
        GradientDrawable background = (GradientDrawable) categoryText.getBackground();
        categoryText.setTextColor(context.getResources().getColor(context.getResources().getIdentifier(id, "color", context.getPackageName())));
        background.setStroke(3, context.getResources().getColor(context.getResources().getIdentifier(id, "color", context.getPackageName())));
    }

    /**
     * Writes the item's point and reward, each with grouping separators and the point-unit string,
     * the reward in parentheses. bonusText must be non-null whenever pointText is.
     */
    private void bindPointTexts(TextView pointText, TextView bonusText, int normalIndex) {
        if(pointText == null) {
            return;
        }

        DecimalFormat formatter = new DecimalFormat("#,##0");
        // "#,##0" adds thousands separators and drops any fraction. For example, 12345 becomes
        // "12,345" and 0 stays "0".
        String point = formatter.format(items.get(normalIndex).getPoint());
        String bonus = formatter.format(items.get(normalIndex).getReward());

        pointText.setText("+" + point + context.getString(context.getResources().getIdentifier("eltetec_fanplus_point_unit", "string", context.getPackageName())));
        bonusText.setVisibility(View.VISIBLE);
        bonusText.setText("(" + bonus + context.getString(context.getResources().getIdentifier("eltetec_fanplus_point_unit", "string", context.getPackageName())) + ")");
    }
}
