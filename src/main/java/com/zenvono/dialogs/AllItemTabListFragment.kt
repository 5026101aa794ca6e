package com.zenvono.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.adapters.AllItemListAdapter
import com.zenvono.databinding.FragmentAllItemListBinding
import com.zenvono.datas.AllItemListModel
import com.zenvono.widgets.Scrollview
import com.zenvono.widgets.StickyHeaderItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AllListTabRefreshEvent
import unnamed.AppLog
import unnamed.BubbleCallback
import unnamed.LearnVisibleEvent
import unnamed.ListShowLearnedEvent

class AllItemTabListFragment(
    var item_index: Int,
    var list: AllItemListModel,
    var categoryId: Int,
    var titleCnt: Int,
    var listener: (itemId: Int, categoryCode: Int) -> Unit
) : Fragment() {
  /** For the system, which recreates the page with its recreated dialog; that dialog closes itself and the page with it. */
  constructor() : this(0, AllItemListModel(), 0, 0, { _, _ -> })

  override fun onStart() {
    super.onStart()
    // Registered in onStart and dropped in onStop, so the handlers below run only while started,
    // which is after onViewCreated has set allItemAdapter.
    EventBus.getDefault().register(this)
  }


  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
  }


  lateinit var binding: FragmentAllItemListBinding

  //헤더설정 함수
  private fun getSectionCallback(): StickyHeaderItemDecoration.SectionCallback {
    //object->  kt에서 쓰는데 즉, 1회성으로 이것만을 위해 쓰이는 클래스를 만드는 것
    //interface의 추상함수 쓰려고 object를 만들게 된 것
    return object : StickyHeaderItemDecoration.SectionCallback {
      override fun isHeader(position: Int): Int {
        return allItemAdapter.isHeader(position)
      }
      override fun getHeaderView(list: RecyclerView, position: Int): View {
        //헤더를 설정도 해주는데 보면 인자가 position에 대한 거임
        return allItemAdapter.getHeaderView(list, position)
      }
    }
  }

  //리스트를 최신화화기 위한 함수로 무조건 void타입
  //구독자들이 해야 할일을 정함
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onAllListTabRefreshEvent(event: AllListTabRefreshEvent) {
    allItemAdapter.notifyDataSetChanged()
  }

  // Made for each view in onViewCreated: a layout manager serves one RecyclerView only.
  lateinit var linearLayoutManager: LinearLayoutManager

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
  //프레그먼트 내용 초기화해줌(inflater)
  binding = FragmentAllItemListBinding.inflate(inflater, container, false)
    return binding.root
  }

  private lateinit var allItemAdapter: AllItemListAdapter

  // 리비언 최신화하는 이벤트 등록 event bus로 되어 있음
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onLearnVisibleChanged(event: LearnVisibleEvent) {
    allItemAdapter.notifyDataSetChanged()
  }

  // learned 보여주는거
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onListShowLearned(event: ListShowLearnedEvent) {
    allItemAdapter.isHideLearned(event.isLearned)
  }

  override fun onResume() {
    super.onResume()
  }

  // 아래의 코드는 전체 리스트 모든 아이템에 관한 것들을 모아놓는 것이다
  @SuppressLint("SetTextI18n")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // This throws if list.child is empty. A non-empty first title means the list has header rows,
    // so the index is shifted by titleCnt; item_index 5 with titleCnt 2 gives 7. The shift is kept
    // apart from item_index, so a view created again is not shifted twice.
    val index = if (list.child[0].title != "") item_index + titleCnt else item_index

    // The adapter gets the index after the header shift above.
    allItemAdapter = AllItemListAdapter(index, list.child)

    binding.itemList.adapter = allItemAdapter
    linearLayoutManager = LinearLayoutManager(context)
    binding.itemList.layoutManager = this.linearLayoutManager
    AppLog.info("bookm  (bookmarkIdx+titleCnt)-2    " + (index - 2))
    if (list.child[0].title != "") {
      val itemDecor = StickyHeaderItemDecoration(getSectionCallback())
      binding.itemList.addItemDecoration(itemDecor)
      // 300ms 뒤 메인 스레드에서 북마크 위치로 스크롤
       view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Default) {
           // Waits 300ms off the main thread; the job belongs to the view's lifecycleScope and
           // ends with it.
           delay(300)
          // The layout manager must be touched on the main thread.
          withContext(Dispatchers.Main) {
        // With headers the target is index - 2, so a shifted index of 7 scrolls to position 5 at
        // the top edge.
        linearLayoutManager.scrollToPositionWithOffset((index - 2), 0)
          }
       }
    } else {
      // 300ms 뒤 메인 스레드에서 북마크 위치로 스크롤
      view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Default) {
          delay(300)
          withContext(Dispatchers.Main) {
            // Without headers the target is index - 1, so an index of 5 scrolls to position 4.
            linearLayoutManager.scrollToPositionWithOffset(index - 1, 0)
          }
      }
    }
    // 스크롤뷰를 정의해준다 매개변수로 헨들뷰, 버블콜백을 넣음
    val bubbleCallback = object : BubbleCallback {
      override fun setPosition(y: Float) {
        binding.bubble.y = y
      }

      override fun setText(text: String) {
        binding.bubbleText.text = text
        // An empty label is hidden, not shown as a blank box.
        binding.bubbleText.visibility =
          if (binding.bubbleText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
      }

      override fun setVisible(visible: Boolean) {
        binding.bubble.visibility = if (visible) View.VISIBLE else View.GONE
      }
    }
    val scrollview = Scrollview(binding.handleView, bubbleCallback)
    scrollview.attach(binding.itemList, binding.btnUp)

    // 전체 리스트에 아이템 클릭 모아주는 거
    allItemAdapter.setItemClickListener(object : AllItemListAdapter.OnItemClickListener {
      override fun onItemClick(v: View, itemId: Int, categoryCode: Int) {
        // The item id and category code are passed to the constructor's listener unchanged.
        listener(itemId, categoryCode)
      }
    })

    binding.btnUp.setOnClickListener {
      binding.itemList.scrollToPosition(0)
    }
  }
}
