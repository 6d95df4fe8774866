/*
 * Supplies Agreement rows to an Android list view. getCount and getAgreement read the list passed
 * at construction, and getItemId returns each agreement's id. getView recycles or inflates a row
 * and binds the agreement at that position.
 */
package net.galnoren.android.txiicha.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.model.Agreement
import net.galnoren.android.txiicha.view.AgreementRowView

class AgreementAdapter(private val context: Context, agreementList: List<Agreement>) : BaseAdapter() {

    val agreements: List<Agreement>
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    init {
        agreements = agreementList
    }

    override fun getItem(position: Int): Any = getAgreement(position)

    /**
     * The list is indexed directly, so a position outside 0 until getCount throws instead of
     * returning null.
     */
    fun getAgreement(position: Int): Agreement {
        return agreements[position]
    }

    override fun getItemId(position: Int): Long {
        return getAgreement(position).id
    }

    override fun getCount(): Int {
        return agreements.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: AgreementRowView
        // A null convertView means there is no row to reuse. Otherwise the recycled view is cast,
        // which assumes every row given back was inflated from row_agreement.
        if (convertView == null) {
            view = inflater.inflate(R.layout.row_agreement, parent, false) as AgreementRowView
        } else {
            view = convertView as AgreementRowView
        }
        view.bind(agreements[position])
        return view
    }
}
