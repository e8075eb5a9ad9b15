/*
 * Multiplies two numeric inputs by a percentage picked from a radio group and shows the result as
 * a currency string. Clicking the button runs the calculation, which reads both fields and shows
 * zero for blank, unparsable or zero input. Otherwise it applies the chosen rate, rounds up if the
 * switch is on, and passes the value to the formatter. Pressing Enter in either field only hides
 * the soft keyboard.
 */
package norlavex.com.cn.demo.gongju

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity

import java.text.NumberFormat

import kotlin.math.ceil

import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.databinding.ActivityRetiredBinding

class RetiredActivity:AppCompatActivity() {

    /**
     * Set once in onCreate before any listener is attached, and every other method reads the views
     * through it.
     */
    private lateinit var binding: ActivityRetiredBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = ActivityRetiredBinding.inflate(layoutInflater)
            setContentView(binding.root)
            binding.calculateButton.setOnClickListener{ calculateTip() }
            binding.costOfServiceEditText.setOnKeyListener { view, keyCode, _ ->
                handleKeyEvent(view, keyCode)
            }
            binding.amountEditText.setOnKeyListener { view, keyCode, _ ->
                handleKeyEvent(view, keyCode)
            }
        }


        /**
         * 计算小费并在textview上差分
         */
        private fun calculateTip(){
            val amount = binding.costOfServiceEditText.text.toString()
            val rate = binding.amountEditText.text.toString()
            val cost = amount.toDoubleOrNull()
            val persons = rate.toDoubleOrNull()
            if (cost == null || cost == 0.0) {displayTip(0.0)
                return
            }
            if (persons == null || persons == 0.0) {displayTip(0.0)
                return
            }
            // An unchecked group reports -1, which falls to the else branch, so having no option
            // selected still yields 0.90.
            val raterate = when (binding.tipOptions.checkedRadioButtonId) {
                R.id.option_30_percent -> 0.30
                R.id.option_40_percent -> 0.40
                R.id.option_50_percent -> 0.50
                R.id.option_60_percent -> 0.60
                R.id.option_70_percent -> 0.70
                R.id.option_80_percent -> 0.80
                R.id.option_95_percent -> 0.950
                R.id.option_twenty_percent ->0.20
                else -> 0.90
            }
            // Example: cost 100, count 2 and the 30% option give 0.30 × 100 × 2 = 60.0; with the
            // switch on, a result of 60.4 would become 61.0.
            var tip = raterate*cost*persons
            if (binding.roundUpSwitch.isChecked) {
                tip = ceil(tip)
            }
            displayTip(tip)
        }

        private fun displayTip(tip:Double) {
            val formattedTip = NumberFormat.getCurrencyInstance().format(tip)
            binding.tipResult.text = getString(R.string.tip_amount, formattedTip)
        }
        /**
         * Keyboard事件以隐藏虚拟键盘
         */
        private fun handleKeyEvent(view: View, keyCode: Int):Boolean {
            // Returning true consumes Enter so the field does not act on it, while other keys
            // return false and reach the field as usual.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                return true
            }
            return false
        }

    }
