package com.gardatra.autoclicker.adapters

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatra.autoclicker.R
import com.gardatra.autoclicker.models.Step

import java.util.ArrayList

class PagerAdapter(val steps: ArrayList<Step>) : RecyclerView.Adapter<PagerAdapter.StepViewHolder>() {
    /**
     * Set from the parent on create; the finish listener casts it to Activity, so the pager must
     * sit inside an Activity.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.fragment_step1,parent,false)
        context = parent.context
        return StepViewHolder(v)
    }

    override fun getItemCount(): Int {
        return steps.size
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        Log.d("TAG", position.toString())
        val step = steps[position]
        holder.itemView.findViewById<TextView>(R.id.text).text = step.name
        holder.itemView.findViewById<TextView>(R.id.description).text = step.description
        holder.itemView.findViewById<ImageView>(R.id.image).setImageResource(step.image)
            // The finish button appears only on the last step.
            if(position == steps.size-1){
                holder.itemView.findViewById<Button>(R.id.finish_btn).visibility = View.VISIBLE
            }else{
                // Holders are recycled, so the button must be hidden again on other pages.
                holder.itemView.findViewById<Button>(R.id.finish_btn).visibility = View.GONE
            }
        holder.itemView.findViewById<Button>(R.id.finish_btn).setOnClickListener{
            val prefs = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE)
            // Clears IS_FIRST_ENTRY; apply() writes asynchronously without blocking the click.
            prefs.edit().putBoolean("IS_FIRST_ENTRY",false).apply()
            (context as Activity).finish()
        }
    }
    inner class StepViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
