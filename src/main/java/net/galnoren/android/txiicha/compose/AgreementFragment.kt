/*
 * Shows the stored agreements as a tappable list and makes the user accept all of them before
 * going on. The agreements are loaded from Realm as detached copies, and row taps toggle them in
 * memory. They are written back in one transaction only when OK is pressed with every item
 * accepted. Cancel finishes the activity without writing anything. The host activity hears the
 * outcome through its snackbar or its refresh callback.
 */
package net.galnoren.android.txiicha.compose

import android.content.Context
import android.os.Bundle
import android.support.v4.app.ListFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import io.realm.Realm
import io.realm.Sort

import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.adapter.AgreementAdapter
import net.galnoren.android.txiicha.listener.Refreshable
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.Agreement
import net.galnoren.android.txiicha.util.FragmentUiHelper
import net.galnoren.android.util.android.requireView
import net.galnoren.android.util.android.view.BaseActivity

class AgreementFragment : ListFragment() {
  companion object {
    fun newInstance() = AgreementFragment()
  }

  //region member variables
  private var host: TweetListActions? = null
  /**
   * Created in onActivityCreated and stays null when no context was available; while it is null,
   * OK and row taps do nothing.
   */
  private var adapter: AgreementAdapter? = null
  //endregion

  override fun onAttach(context: Context?) {
    super.onAttach(context)
    // The host is kept only when the context implements TweetListActions; otherwise it stays null
    // and the missing-agreement snackbar cannot be shown.
    when (context) {
      is TweetListActions -> host = context
      else -> {}
    }
  }

  /**
   * Runs a write transaction first that deletes the Agreement with id 101 if one exists, which
   * does nothing otherwise, and then reads the remaining rows.
   */
  fun loadAgreements(): List<Agreement> {
    val realm = RealmManager.getRealm()

    realm.executeTransaction(object : Realm.Transaction {
      override fun execute(realm: Realm) {
        realm.where(Agreement::class.java).equalTo(Agreement.Column.id.name, 101).findFirst()?.deleteFromRealm()
      }
    })

    // copyFromRealm returns unmanaged objects, so taps can flip is_agreed outside a transaction
    // and nothing reaches the database until OK writes the list back. Sorting by is_agreed and
    // then by order puts the items not yet agreed (false) first, each group in its own order.
    return realm.copyFromRealm(
      realm.where(Agreement::class.java)
        .sort(Agreement.Column.is_agreed.name, Sort.ASCENDING, Agreement.Column.order.name, Sort.ASCENDING)
        .findAll()
    )
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // With no context the adapter stays null, and the list is given a null adapter below.
    context?.let {
      adapter = AgreementAdapter(it, loadAgreements())
    }
    // onViewCreated ran before the adapter existed: hand it to the list now.
    listAdapter = adapter
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_agreement, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    FragmentUiHelper.styleHeader(this)

    val headerInclude = requireView().findViewById<View>(ResourceIds.ViewIds.headerInclude)
    headerInclude.findViewById<ImageView>(ResourceIds.ViewIds.headerLeftImageView)
      .setImageDrawable(null)
    headerInclude.findViewById<TextView>(ResourceIds.ViewIds.headerTitleTextView)
      .text = getString(R.string.agreement)
    headerInclude.findViewById<ImageView>(ResourceIds.ViewIds.headerIconImageView)
      .setImageResource(R.mipmap.handshake_100)
    headerInclude.findViewById<ImageView>(ResourceIds.ViewIds.headerRightImageView)
      .setImageDrawable(null)

    // On a first creation the adapter is still null here; this line matters only when the view is
    // rebuilt while this fragment instance and its adapter survive.
    listAdapter = adapter

    requireView().findViewById<RelativeLayout>(ResourceIds.ViewIds.cancelRelativeLayout)
      .setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
          // Leaves without writing, so any toggles made in the list are dropped.
          activity?.finish()
        }
      })

    requireView().findViewById<RelativeLayout>(ResourceIds.ViewIds.okRelativeLayout)
      .setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
          confirmAgreements(view)
        }

        fun confirmAgreements(view: View?) {
          val realm = RealmManager.getRealm()

          // A null adapter means nothing was loaded, so the tap is ignored.
          val agreements = adapter?.agreements ?: return

          // Stops at the first item not accepted, shows the snackbar only when the host is a
          // BaseActivity, and writes nothing; an empty list passes straight through to the write.
          for (agreement in agreements) {
            if (!agreement.is_agreed) {
              when (host) {
                is BaseActivity -> (host as BaseActivity).showFormattedSnackbar(R.string.you_must_accept_all_the_following_terms_to_continue)
                else -> {}
              }
              return
            }
          }

          // Every item is accepted at this point, so the detached copies are written back with
          // is_agreed set to true.
          realm.executeTransaction(object : Realm.Transaction {
            override fun execute(realm: Realm) {
              realm.insertOrUpdate(agreements)
            }
          })

          // Refresh is the only success signal, and an activity that is not Refreshable receives
          // none.
          when (activity) {
            is Refreshable -> (activity as Refreshable).refresh()
            else -> {}
          }
        }
      })
  }

  override fun onListItemClick(listView: ListView?, view: View?, position: Int, id: Long) {
    super.onListItemClick(listView, view, position, id)
    // Only the detached copy is flipped; the change lives in memory until OK writes it and is lost
    // on Cancel.
    val agreement = adapter?.getAgreement(position) ?: return
    agreement.is_agreed = !agreement.is_agreed
    adapter?.notifyDataSetChanged()
  }
}
