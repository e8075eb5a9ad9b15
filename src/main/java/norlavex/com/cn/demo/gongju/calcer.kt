/*
 * Works out a tiered, progressive deduction on a salary amount in two directions: from a gross
 * amount to a net one, and from a target net amount back to a gross one. Both click handlers
 * re-read the same three fields and treat blank or unparsable entries as zero. Each then subtracts
 * the start-point values and a fixed 5000 to get the base that picks a tier. Each path walks the
 * tiers from highest down, using a zero result as the "no tier matched yet" flag. Results are
 * written to one TextView through two string resources.
 */
package norlavex.com.cn.demo.gongju

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import java.text.NumberFormat

import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.databinding.CalcBinding

class calcer : AppCompatActivity() {

    companion object {
        protected var tvResult: TextView? = null
        protected var etStartPoint: EditText? = null
        protected var etGongZi: EditText? = null
    }

    private lateinit var binding: CalcBinding
    var nf: NumberFormat? = NumberFormat.getCurrencyInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CalcBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // calc1 runs gross to net and calc2 runs net to gross, so the amount field's meaning
        // depends on which button is pressed.
        binding.calc1.setOnClickListener{ CalcAfterTaxIncome() }
        binding.calc2.setOnClickListener{ CalcBeforeTaxIncome() }
        binding.startpointEditText.setOnKeyListener { view, keyCode, _ ->  handleKeyEvent(view, keyCode)}
        binding.startpoint2EditText.setOnKeyListener { view, keyCode, _ ->  handleKeyEvent(view, keyCode)
        }
        binding.amountEditText.setOnKeyListener { view, keyCode, _ ->  handleKeyEvent(view, keyCode)}

    }
    /**
     * Treats the amount as gross S and shows the tier's deduction, S − deduction − startpoint2 as
     * the net, the rate as a whole-number string and the quick deduction.
     */
    fun CalcAfterTaxIncome(){
        val costService = binding.startpointEditText.text.toString()
        val costService2 = binding.startpoint2EditText.text.toString()
        val costService3 = binding.amountEditText.text.toString()
        val base1 = costService.toDoubleOrNull()
        val base2 = costService2.toDoubleOrNull()
        val total = costService3.toDoubleOrNull()
        var startpoint1 = (base1 ?: 0.0)
        val gongZi = (total ?: 0.0)
        var startpoint2 = (base2 ?: 0.0)
        if (base1 == null || base1 == 0.0) {
            startpoint1 = 0.0
        }
        if (base2 == null || base2 == 0.0) {
            startpoint2 = 0.0
        }
        // With no amount, the net shown is −startpoint2, because startpoint2 is still taken off
        // the zero gross.
        if (total == null || total == 0.0) {

            displaysalarytaxAfter(0.0,0.0-startpoint2,"0.0",0.0)
            return
        }


        // 计算个税并显示结果
        val taxableincome = (gongZi - startpoint1 - startpoint2-5000)
        var tip = 0.0
        var taxfastnum = 0.0
        var raterate = "0.0"
        // A base at or below zero means a zero deduction, and the net shown is the amount less
        // startpoint2.
        if (taxableincome <= 0) {
            tip = 0.0
            taxfastnum = 0.0
            raterate = "0"
            displaysalarytaxAfter(tip,gongZi-startpoint2,raterate,taxfastnum)
            displaysalarytaxAfter(0.0,gongZi-0.0-startpoint2,"0",0.0)
            return
        }
        // Tiers run from highest down, and once one sets tip, the tip == 0.0 guards skip the rest.
        // Example: a base of 10000 fails every tier above and hits the ≥ 3000 one, giving 10000 ×
        // 0.1 − 210 = 790, rate "10" and quick deduction 210.
        if (taxableincome >= 80000) {
            taxfastnum = 15160.0
            raterate = "45"
            tip = (taxableincome - 0.0) * 0.45 - taxfastnum + 0.0
        }
        if (taxableincome >= 55000 && tip == 0.0) {
            taxfastnum += 7160.0
            raterate = "35"
            tip += (taxableincome - 0.0) * 0.35 - 7160.0
        }
        if (taxableincome >= 35000 && tip == 0.0) {
            taxfastnum += 4410.0
            raterate = "30"
            tip += (taxableincome - 0.0) * 0.30 - 4410.0
        }
        if (taxableincome >= 25000 && tip == 0.0) {
            taxfastnum += 2660.0
            raterate = "25"
            tip += (taxableincome - 0.0) * 0.25 - 2660.0
        }
        if (taxableincome >= 12000 && tip == 0.0) {
            taxfastnum += 1410.0
            raterate = "20"
            tip += (taxableincome - 0.0) * 0.2 - 1410.0
        }
        if (taxableincome >= 3000 && tip == 0.0) {
            taxfastnum += 210.0
            raterate = "10"
            tip += (taxableincome - 0.0) * 0.1 - 210

        }
        if (taxableincome < 3000 && tip == 0.0) {
            taxfastnum += 0.0
            raterate = "3"
            tip += (taxableincome - 0.0) * 0.03
        }
        if (taxableincome > 0 && tip == 0.0) {
            taxfastnum += 0.0
            raterate = "3"
            tip = taxableincome * 0.03
        }
        // The net subtracts the deduction and startpoint2 but not startpoint1, so startpoint1 only
        // lowers the base.
        displaysalarytaxAfter(tip,gongZi-tip-startpoint2,raterate,taxfastnum)
        return

    }
    /**
     * Inverse of the after-tax path: treats the amount as net pay N and solves S − tax −
     * startpoint2 = N for the gross S, with startpoint1 and startpoint2 lowering the taxable income.
     */
    fun CalcBeforeTaxIncome(){

        val costService = binding.startpointEditText.text.toString()
        val costService2 = binding.startpoint2EditText.text.toString()
        val costService3 = binding.amountEditText.text.toString()
        val base1 = costService.toDoubleOrNull()
        val base2 = costService2.toDoubleOrNull()
        val total = costService3.toDoubleOrNull()
        var startpoint1 = (base1 ?: 0.0)
        val gongZi = (total ?: 0.0)
        var startpoint2 = (base2 ?: 0.0)
        if (base1 == null || base1 == 0.0) {
            startpoint1 = 0.0
        }
        if (base2 == null || base2 == 0.0) {
            startpoint2 = 0.0
        }
        if (total == null || total == 0.0) {

            displaysalarytaxBefore(0.0,0.0,"0")
            return
        }


        // 计算个税并显示结果
        val taxableincome = (gongZi - startpoint1)-5000

        var taxableincomerate =0.0
        var raterate = "0"
        var finalTax = 0.0
        var salaryBefore = 0.0
        // Here the base is net − startpoint1 − 5000, which equals the after-path base minus its
        // deduction. Each threshold is therefore a gross tier boundary expressed in net terms. For
        // example, 80000 at 0.45 minus 15160 loses 20840, leaving about 59160. finalTax == 0.0
        // marks that no tier has matched yet.
        if (taxableincome - 59161>=0) {
            taxableincomerate = 0.45
            // From S × (1 − r) = N − q − (5000 + startpoint1 + startpoint2) × r + startpoint2,
            // with r the rate and q the quick deduction.
            salaryBefore = (gongZi-15160-(5000+startpoint1+startpoint2)*0.45+startpoint2)/(1-0.45)
            finalTax = (salaryBefore-5000-startpoint1-startpoint2)*0.45-15160
        }
        if (taxableincome - 42910>=0 && finalTax==0.0) {
            taxableincomerate = 0.35
            salaryBefore = (gongZi-7160-(5000+startpoint1+startpoint2)*0.35+startpoint2)/(1-0.35)
            finalTax = (salaryBefore-5000-startpoint1-startpoint2)*0.35-7160
        }
        if (taxableincome - 28911>=0 && finalTax==0.0) {
            taxableincomerate = 0.30
            salaryBefore = (gongZi-4410-(5000+startpoint1+startpoint2)*0.30+startpoint2)/(1-0.30)
            finalTax = (salaryBefore-5000-startpoint1-startpoint2)*0.30-4410
        }
        if (taxableincome - 21411>=0 && finalTax==0.0) {
            taxableincomerate = 0.25
            salaryBefore = (gongZi-2660-(5000+startpoint1+startpoint2)*0.25+startpoint2)/(1-0.25)
            finalTax = (salaryBefore-5000-startpoint1-startpoint2)*0.25-2660
        }
        // Example with both start points at 0 and net 20000: the base is 15000, which fails the
        // higher thresholds and lands here. S = (20000 − 1410 − 1000) / 0.8 = 21987.5, and the
        // deduction is (21987.5 − 5000) × 0.2 − 1410 = 1987.5, which returns exactly 20000.
        if (taxableincome - 11011>=0 && finalTax==0.0) {
            taxableincomerate = 0.20
            salaryBefore = (gongZi-1410-(5000+startpoint1+startpoint2)*0.2+startpoint2)/(1-0.2)
            finalTax = (salaryBefore-5000-startpoint1-startpoint2)*0.2-1410
        }
        if (taxableincome - 2911>=0 && finalTax==0.0) {
            taxableincomerate = 0.10
            salaryBefore = (gongZi-210-(5000+startpoint1+startpoint2)*0.1+startpoint2)/(1-0.1)
            finalTax = (salaryBefore-5000-startpoint1-startpoint2)*0.1-210
        }
        // The lowest tier has no quick deduction. A base of exactly 0 lands here and solves to S =
        // 5000 + startpoint1 with a zero deduction.
        if (taxableincome >=0 && finalTax==0.0) {
            taxableincomerate = 0.03
            salaryBefore = (gongZi-0-(5000+startpoint1+startpoint2)*0.03+startpoint2)/(1-0.03)
            finalTax = (salaryBefore-5000-startpoint1-startpoint2)*0.03-0
        }


        // Below zero taxable income nothing is taxed, so the gross is the net plus startpoint2. The
        // rate is printed as a Double string such as "10.0", unlike the after-tax path's "10".
        if (taxableincome < 0) {
            salaryBefore = gongZi+startpoint2
        }
        displaysalarytaxBefore(finalTax,salaryBefore,(taxableincomerate*100).toString())
        return

    }

    private fun handleKeyEvent(view: View, keyCode: Int):Boolean {
        // Consumes Enter after hiding the soft keyboard, and lets other keys pass through to the
        // field.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            return true
        }
        return false
    }
    /**
     * Fills str_salarytax with the deduction, the gross and the rate, in that order; both amounts
     * use the default locale's currency format.
     */
    private fun displaysalarytaxBefore(salarytax:Double,salaryBefore:Double,rate:String) {
        val formattedsalary = NumberFormat.getCurrencyInstance().format(salarytax)
        val formattedbefore = NumberFormat.getCurrencyInstance().format(salaryBefore)
        binding.tipResult.text = getString(R.string.str_salarytax, formattedsalary,formattedbefore,rate)
    }
    /**
     * Fills str_salarytaxafter with the deduction, the net, the rate and the quick deduction;
     * formattedbefore holds the net value passed in as salaryAfter.
     */
    private fun displaysalarytaxAfter(salarytax:Double,salaryAfter:Double,rate:String, taxfastnum:Double) {
        val formattedsalary = NumberFormat.getCurrencyInstance().format(salarytax)
        val formattedbefore = NumberFormat.getCurrencyInstance().format(salaryAfter)
        val formattedfast = NumberFormat.getCurrencyInstance().format(taxfastnum)
        binding.tipResult.text = getString(R.string.str_salarytaxafter, formattedsalary,formattedbefore, rate,formattedfast)
    }
}
