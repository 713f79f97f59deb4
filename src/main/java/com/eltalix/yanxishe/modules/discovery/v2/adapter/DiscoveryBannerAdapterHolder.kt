/*
 * Shows one banner card in a recycler row: a centre-cropped cover image over a default
 * placeholder, an optional title block with an optional button, and taps on the card or the
 * button. initView must run before bindCard, because bindCard uses the lateinit binding that
 * initView creates. Both taps go to the same caller-supplied callback. A card tap passes an empty
 * string as the third argument and a button tap passes the button text, so the callback tells them
 * apart by that string.
 */
package com.eltalix.yanxishe.modules.discovery.v2.adapter

import app.permission.ImageLoader2 as ImageLoader
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemBannerItemBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.BannerImageCard

/**
 * The holder is reused across positions, so every bind resets the views it touches before it fills
 * them.
 */
class DiscoveryBannerAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private lateinit var viewBinding: CourseDiscoveryItemBannerItemBinding

    fun bindCard(
        bannerModule: BannerImageCard?,
        action: ((BannerImageCard?, Int, String) -> Unit)?,
        position: Int
    ) {

        // The placeholder is set first so a recycled row never shows the previous card's image,
        // whether the load is still running or no URL is given.
        viewBinding.ivCoverImg.scaleType = ImageView.ScaleType.CENTER_CROP
        viewBinding.ivCoverImg.setImageResource(R.mipmap.bg_eltalix_default_16_9)
        // A blank URL, such as "  ", skips the load and the placeholder stays.
        if (!bannerModule?.imgUrl.isNullOrBlank()) {
            ImageLoader.loadImage(itemView.context, bannerModule?.imgUrl, viewBinding.ivCoverImg, R.mipmap.bg_eltalix_default_16_9)
        }

        // Everything is hidden up front, so a card without a title does not keep the title or
        // button left by an earlier card.
        viewBinding.layoutTitle.visibility = View.GONE
        viewBinding.tvTitle.visibility = View.GONE
        viewBinding.tvSubTitle.visibility = View.GONE
        viewBinding.tvBtn.visibility = View.GONE
        // The title block needs a non-empty mainTitle. The subtitle is then shown even when it is
        // null and set to "". A card with buttonText but no mainTitle gets no button.
        if (!bannerModule?.mainTitle.isNullOrEmpty()) {

            viewBinding.layoutTitle.visibility = View.VISIBLE
            viewBinding.tvTitle.text = bannerModule?.mainTitle ?: ""
            viewBinding.tvSubTitle.text = bannerModule?.subTitle ?: ""

            viewBinding.tvTitle.visibility = View.VISIBLE
            viewBinding.tvSubTitle.visibility = View.VISIBLE

            if (!bannerModule?.buttonText.isNullOrEmpty()) {
                viewBinding.tvBtn.visibility = View.VISIBLE
                viewBinding.tvBtn.text = bannerModule?.buttonText ?: ""
            }
        }

        // listener
        viewBinding.root.setOnClickListener {
            // The listeners are set again on each bind so they capture this card and position
            // rather than older ones.
            onCardClicked(action, bannerModule, position, it)
        }

        viewBinding.tvBtn.setOnClickListener {
            onButtonClicked(action, bannerModule, position, it)
        }
    }

    fun initView() {
        viewBinding = CourseDiscoveryItemBannerItemBinding.bind(itemView)
    }

    private fun onCardClicked(
        callback: ((BannerImageCard?, Int, String) -> Unit)?,
        bannerModule: BannerImageCard?,
        position: Int,
        view: View?
    ) {
        callback?.invoke(bannerModule, position, "")
    }

    private fun onButtonClicked(
        callback: ((BannerImageCard?, Int, String) -> Unit)?,
        bannerModule: BannerImageCard?,
        position: Int,
        view: View?
    ) {
        callback?.invoke(bannerModule, position, bannerModule?.buttonText ?: "")
    }
}
