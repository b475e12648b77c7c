/*
 * Loads the user's channel list and turns it into a title bar plus one child page per channel.
 * initCacheModel registers a listener whose onLoad calls getChannel and whose onSuccess may build
 * the pages. getChannel writes a status "0" response back into the cache model. setChannels builds
 * pages only while channels is empty, creates the navigator, then calls selectTab for the default
 * channel. selectTab publishes the chosen id through the companion's selectChannleId and posts
 * ACTION_AUTO_PLAY on RxBus.
 */
package com.fenvino.android.ui.main

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import com.fenvino.android.entity.mainPartentity
import com.fenvino.android.event.ActionPayload
import com.fenvino.android.network.api.ChannelInteractApi
import com.fenvino.android.utils.DensityUtils
import com.fenvino.app.amine.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.model.ModelListener
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * The play-ground (video) tab: one RecycledataFragment per channel of the user's channel list,
 * switched by the title indicator. The selected channel's id is kept in selectChannleId, so the
 * channel pages can tell whether they own the shared player. The list comes from the cache first,
 * then from fenvino_pass_channel_userChannelList.
 */
class TanMainFragment : Fragment() {

    companion object {
        /**
         * The JvmName on getter and setter keeps the property's generated Java getter from
         * clashing with the explicit getSelectChannleId below, which has the same JVM signature.
         */
        @get:JvmName("selectChannleIdValue")
        @set:JvmName("selectChannleIdValue")
        var selectChannleId: String? = null

        /**
         * Returns null until the first selectTab runs; afterwards it holds the id of the last
         * selected channel.
         */
        fun getSelectChannleId(): String? {
            return selectChannleId
        }

        /**
         * A page's tag is tagOffset + index + "-tan".
         */
        private const val tagOffset = 20
    }

    private lateinit var magicIndicator: MagicIndicator
    /**
     * channels and fragments are filled together in setChannels, so index i in each list, and the
     * title at i, refer to the same channel.
     */
    private val channels: MutableList<mainPartentity.ChannelListBean> = mutableListOf()
    private val fragments: MutableList<Fragment> = mutableListOf()
    private var cacheModel: MainPartRequest? = null
    private var currentIndex = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tan_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        magicIndicator = view.findViewById(R.id.magicIndicator)
        // magicIndicator is set before initCacheModel because a cached result can lead to
        // setChannels, whose initMagicIndicator and selectTab use this lateinit field.
        initCacheModel()
    }

    private fun initCacheModel() {
        cacheModel = MainPartRequest("fenvino_pass_channel_userChannelList", "tan_main")
        cacheModel?.setiBaseModelListener(object : ModelListener<MbaseResponse<mainPartentity>> {
            override fun onLoad() {
                getChannel()
            }

            override fun onSuccess(result: MbaseResponse<mainPartentity>?, isCache: Boolean) {
                // The first non-empty list builds the pages; later results leave them as they are.
                if (channels.isEmpty()) {
                    result?.data?.let { setChannels(it) }
                }
            }
        })
        cacheModel?.getRequestChaceDataAndLoad(true)
    }

    private fun getChannel() {
        // The request parameters are built from an empty map and the request name; results arrive
        // on the main thread because onNext touches fragments and the indicator.
        val param = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_pass_channel_userChannelList")
        RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
            .fenvino_pass_channel_userChannelList(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<mainPartentity, MRequest>() {
                override fun onType(): MRequest {
                    return MRequest("fenvino_pass_channel_userChannelList")
                }

                override fun onNext(response: MbaseResponse<mainPartentity>) {
                    super.onNext(response)
                    // Only a status "0" response with data is cached. Pages are built from it only
                    // if the cache has not already built them, so a later network list never
                    // replaces existing pages.
                    if ("0" == response.status && response.data != null) {
                        cacheModel?.saveRequestChaceData(response)
                        if (channels.isEmpty()) {
                            setChannels(response.data!!)
                        }
                    }
                }
            })
    }

    private fun setChannels(entity: mainPartentity) {
        // A null or empty list, or a fragment that is no longer added, returns early and leaves
        // any existing pages as they were.
        val list = entity.channelList ?: return
        if (list.isEmpty() || !isAdded) return
        channels.clear()
        fragments.clear()
        channels.addAll(list)
        // defaultIndex stays 0 when no channel matches defaultId; if several match, the last one
        // wins. For example, ids A, B, C with defaultId B give index 1.
        var defaultIndex = 0
        channels.forEachIndexed { index, channel ->
            val fragment = RecycledataFragment()
            val bundle = Bundle()
            // Each page receives its channel id under "pos" and the whole channel bean under
            // "channel".
            bundle.putString("pos", channel.channelId)
            bundle.putParcelable("channel", channel)
            fragment.arguments = bundle
            fragments.add(fragment)
            if (channel.channelId == entity.defaultId) defaultIndex = index
        }
        // The navigator must exist before selectTab, because selectTab calls
        // magicIndicator.onPageSelected.
        initMagicIndicator()
        selectTab(defaultIndex)
    }

    private fun initMagicIndicator() {
        val navigator = CommonNavigator(context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return channels.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.text = channels[index].channelName
                titleView.normalColor = resources.getColor(R.color.home_tab_normal)
                titleView.selectedColor = resources.getColor(R.color.home_tab_select)
                // A title click goes straight to selectTab; no pager drives the indicator, so
                // selectTab moves it by hand.
                titleView.setOnClickListener { selectTab(index) }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.roundRadius = DensityUtils.dp2px(context, 2f).toFloat()
                indicator.lineHeight = DensityUtils.dp2px(context, 4f).toFloat()
                indicator.lineWidth = DensityUtils.dp2px(context, 30f).toFloat()
                indicator.setColors(Color.parseColor("#EB8AC3"))
                indicator.mode = 2
                return indicator
            }
        }
        magicIndicator.navigator = navigator
    }

    /**
     * Shows the channel page at index and makes it the owner of the player; the selected channel
     * starts playing through the bus, as the yard does on its own tab switch. An index outside the
     * loaded channels does nothing.
     */
    fun selectTab(index: Int) {
        if (index < 0 || index >= fragments.size || !isAdded) return
        currentIndex = index
        selectChannleId = channels[index].channelId
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        // Every page that already has a tag is hidden first, so only the chosen page ends up
        // visible; pages never added yet are skipped by the null check.
        for (i in fragments.indices) {
            fm.findFragmentByTag("${tagOffset + i}-tan")?.let { transaction.hide(it) }
        }
        val fragment = fm.findFragmentByTag("${tagOffset + index}-tan")
        if (fragment != null) {
            transaction.show(fragment)
        } else {
            // A page is added only on its first selection, under its tag; index 2, for example,
            // gives "22-tan". Later selections find it by that tag and show it again.
            transaction.add(R.id.content, fragments[index], "${tagOffset + index}-tan")
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // at the cost that this change may be missing after a restore.
        transaction.commitAllowingStateLoss()
        magicIndicator.onPageSelected(index)
        // Posted after selectChannleId is updated, so receivers that compare against
        // getSelectChannleId already see the new channel.
        RxBus.getDefault().post(ActionPayload("ACTION_AUTO_PLAY", selectChannleId))
    }
}
