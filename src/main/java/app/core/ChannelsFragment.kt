/*
 * Fragment that shows channel types and channels in two lists and keeps the type list in step with
 * the view model's globalStateFlow. A tap on ivRight opens a MoveLocationDialog for the channel at
 * the top of the visible channel list.
 */
package app.core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elteren.news.radar.R
import com.elteren.news.radar.databinding.FragmentChannelsBinding
import kotlinx.coroutines.launch

class ChannelsFragment : VisibilityAwareFragment(R.layout.fragment_channels) {

    companion object {
        private val TAG = ChannelsFragment::class.java.simpleName
    }

    /**
     * Lazy and held by the fragment, so each adapter is created once and reused when the view is
     * recreated.
     */
    internal val typeAdapter by lazy {
        TypeAdapter(this)
    }

    internal val channelAdapter by lazy {
        ChannelAdapter(this)
    }

    lateinit var binding: FragmentChannelsBinding

    private val viewModel: ChannelListViewModel by viewModels()



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentChannelsBinding.bind(view)

        binding.ivRight.setOnClickListener {
            val top = (binding.rvChannels.layoutManager as LinearLayoutManager)
                .findFirstVisibleItemPosition()
            // Only the first visible row is passed, wrapped in a one-item list.
            val entity = arrayListOf(channelAdapter.getItem(top))
            val dialog = MoveLocationDialog.newInstance(entity)
            dialog.show(parentFragmentManager, "MoveLocationDialog")
        }

        binding.rvTypes.adapter = typeAdapter
        binding.rvChannels.adapter = channelAdapter
        // A zero change duration makes item updates redraw without a crossfade.
        binding.rvChannels.itemAnimator?.changeDuration = 0
        binding.rvChannels.addItemDecoration(ChannelsDividerDecoration(requireContext()))

        // Collection runs in the view lifecycle's scope, so it stops when the view is destroyed
        // and starts again with the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.globalStateFlow.collect { typeAdapter.submitTypes(it) }
        }


    }


}
