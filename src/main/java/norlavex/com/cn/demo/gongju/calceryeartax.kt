/*
 * Computes a year-to-date income tax withholding for a salary from three monthly inputs and a
 * month count between 1 and 12. As the user types, each monthly field is multiplied by the month
 * count into a matching year field, and changing the month refreshes all three year fields.
 * Pressing the calculate button reads those year fields and taxes the cumulative amount above an
 * allowance of 5000 per month, using a seven-bracket table. It then subtracts the tax owed through
 * the previous month and shows this month's tax and take-home pay. The year fields are the only
 * link between the typing handlers and the tax calculation, so whatever they hold when the button
 * is pressed is what gets taxed.
 */
package norlavex.com.cn.demo.gongju

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.text.NumberFormat
import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.databinding.CalcyeartaxBinding

class calceryeartax : AppCompatActivity() {
    private lateinit var binding: CalcyeartaxBinding
    var nf  : NumberFormat? =NumberFormat.getCurrencyInstance()
    /**
     * Month count from the picker, starting at the picker's initial value of 1. It multiplies the
     * monthly fields and sets the allowance at 5000 per counted month.
     */
    var monthCounter = 1
    companion object {
        protected var etGongZi: EditText? = null
        protected var tvResult: TextView? = null
        protected var etStartPoint:EditText? = null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CalcyeartaxBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        binding.calc1.setOnClickListener { CalcYearAfterTaxIncome() }
        binding.monthpicker.minValue = 1
        binding.monthpicker.maxValue = 12
        binding.monthpicker.value = 1
        // Only the year fields change here; the shown tax result stays as it was until the button
        // is pressed again.
        binding.monthpicker.setOnValueChangedListener { picker, oldVal, newVal ->
            monthCounter = newVal
            Calcstartpointyear();
            Calcstartpoint2year();
            Calcamountyear();
        }
        // Each watcher refreshes only its own year field, on every keystroke.
        binding.startpointEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Calcstartpointyear();
            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.startpoint2EditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Calcstartpoint2year();
            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.amountEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Calcamountyear();
            }
            override fun afterTextChanged(s: Editable) {}
        })
        // All three fields share one key handler so that Enter closes the soft keyboard.
        binding.startpointEditText.setOnKeyListener { view, keyCode, keyEvent -> handleKeyEvent(view, keyCode) }
        binding.startpoint2EditText.setOnKeyListener { view, keyCode, keyEvent -> handleKeyEvent(view, keyCode) }
        binding.amountEditText.setOnKeyListener { view, keyCode, keyEvent -> handleKeyEvent(view, keyCode) }
    }
    /**
     * Multiplies the monthly value by monthCounter; for example, 8000 with month 3 writes
     * "24000.0". Blank or non-numeric input returns early, so the year field keeps its previous
     * value.
     */
    fun Calcstartpointyear(){
        val startpointStr = binding.startpointEditText.text.toString().toDoubleOrNull()?:return
        var startpointyearStr=startpointStr * monthCounter
        binding.startpointyearEditText.text = startpointyearStr.toString().toEditable()
    }
    fun Calcstartpoint2year(){
        val startpoint2Str = binding.startpoint2EditText.text.toString().toDoubleOrNull()?:return
        var startpoint2yearStr=startpoint2Str * monthCounter
        binding.startpoint2yearEditText.text = startpoint2yearStr.toString().toEditable()
    }
    fun Calcamountyear(){
        val amountStr = binding.amountEditText.text.toString().toDoubleOrNull()?:return
        var amountyearStr=amountStr * monthCounter
        binding.amountyearEditText.text = amountyearStr.toString().toEditable()
    }
    /**
     * Wraps a string in an Editable so it can be assigned to an EditText's text.
     */
    fun String.toEditable(): Editable {
        return Editable.Factory.getInstance().newEditable(this)
    }
    /**
     * Reads the year fields as they stand instead of recomputing them. Blank or unparseable values
     * count as zero.
     */
    fun CalcYearAfterTaxIncome(){
        var amountneedtaxyear = 0.0;
        var taxAfterIncomeYear = 0.0;
        var quick = "0.0";
        var realRate = 0.0;

        var startpointyearStr=binding.startpointyearEditText.text.toString()
        var startpoint2yearStr=binding.startpoint2yearEditText.text.toString()
        var amountyearStr=binding.amountyearEditText.text.toString()
        var amountStr=binding.amountEditText.text.toString()

        var startpointyear=startpointyearStr.toDoubleOrNull()
        var startpoint2year=startpoint2yearStr.toDoubleOrNull()
        var amountyear=amountyearStr.toDoubleOrNull()
        var amount=amountStr.toDoubleOrNull()

        var startpointyeartemp=startpointyear?:0.0
        var amountyeartemp=amountyear?:0.0
        var startpoint2yeartemp=startpoint2year?:0.0
        var amounttemp=amount?:0.0

        if(startpointyear==null || startpointyear==0.0) startpointyeartemp=0.0
        if(startpoint2year==null || startpoint2year==0.0) startpoint2yeartemp=0.0
        if(amountyear==null || amountyear==0.0) amountyeartemp=0.0
        if(amount==null || amount==0.0) amounttemp=0.0

        //全年累计收入减去累计扣除项
        var amountneedtaxyear1=amountyeartemp-startpointyeartemp-startpoint2yeartemp
        // Cumulative taxable income is year income minus both year deductions minus 5000 per
        // counted month. For example, month 2 with amountyear 40000, startpoint2year 4000 and
        // startpointyear 0 gives 40000 - 4000 - 10000 = 26000.
        val taxableIncomeMonth1=amountneedtaxyear1-monthCounter*5000
        try{
            //以全年工资扣除5+1标准
            if(taxableIncomeMonth1<=0.0) {
                amountneedtaxyear = 0.0
                taxAfterIncomeYear = 0.0
                quick="0"
                realRate=0.0
                displaysalarytaxAfteryear(0.0,(amountyear?:0.0)-(startpoint2year?:0.0),amountneedtaxyear,taxAfterIncomeYear,0.0,quick,realRate)
                return
            }
            amountneedtaxyear=taxableIncomeMonth1
            // Brackets are tested from the highest down, and each later test also requires
            // taxAfterIncomeYear to still be 0.0, so only the first matching bracket applies. Each
            // bracket computes income times its rate minus a fixed deduction; realRate receives
            // that deduction and quick receives the rate as percentage text. For example, 50000
            // falls in the 10% bracket: 50000 * 0.10 - 2520 = 2480, with quick "10" and realRate
            // 2520.
            if(taxableIncomeMonth1>=960000.0) {
                taxAfterIncomeYear = (taxableIncomeMonth1-0.0)*0.45-181920+0.0
                realRate = 181920.0
                quick="45"
            }
            if(taxableIncomeMonth1>=660000.0 && taxAfterIncomeYear==0.0) {
                taxAfterIncomeYear += (taxableIncomeMonth1-0.0)*0.35-85920
                realRate = 85920.0
                quick="35"
            }
            if(taxableIncomeMonth1>=420000.0 && taxAfterIncomeYear==0.0) {
                taxAfterIncomeYear += (taxableIncomeMonth1-0.0)*0.30-52920
                realRate = 52920.0
                quick="30"
            }
            if(taxableIncomeMonth1>=300000.0 && taxAfterIncomeYear==0.0) {
                taxAfterIncomeYear += (taxableIncomeMonth1-0.0)*0.25-31920
                realRate = 31920.0
                quick="25"
            }
            if(taxableIncomeMonth1>=144000.0 && taxAfterIncomeYear==0.0) {
                taxAfterIncomeYear += (taxableIncomeMonth1-0.0)*0.20-16920
                realRate = 16920.0
                quick="20"
            }
            if(taxableIncomeMonth1>=36000.0 && taxAfterIncomeYear==0.0) {
                taxAfterIncomeYear += (taxableIncomeMonth1-0.0)*0.10-2520
                realRate = 2520.0
                quick="10"
            }
            // Below 36000 a flat 3% applies with no deduction, so 26000 gives 780.
            if(taxableIncomeMonth1<36000.0 && taxAfterIncomeYear==0.0) {
                taxAfterIncomeYear += (taxableIncomeMonth1-0.0)*0.03
                realRate = 0.0
                quick="3"
            }
            if(taxableIncomeMonth1>0.0 && taxAfterIncomeYear==0.0){
                taxAfterIncomeYear=taxableIncomeMonth1*0.03
                realRate = 0.0;
                quick="3"
            }
        }finally {
            // This block runs on every path through the try. The tax owed through last month is
            // subtracted from the cumulative tax to give this month's tax. Take-home pay is the
            // monthly amount minus that tax minus the monthly startpoint2 value; the monthly
            // startpoint value is not subtracted. Continuing the example with amount 20000 and
            // startpoint2 2000: last month's tax is 390, so this month's tax is 780 - 390 = 390
            // and take-home is 20000 - 390 - 2000 = 17610.
            var taxlastmonth2=CalcYearAfterTaxIncomelastmonth()
            var startpoint2=binding.startpoint2EditText.text.toString().toDoubleOrNull()?:0.0
            //年终-月累计-月实
            displaysalarytaxAfteryear(taxAfterIncomeYear-taxlastmonth2,(amounttemp-taxAfterIncomeYear+taxlastmonth2-startpoint2),amountneedtaxyear,taxAfterIncomeYear,taxlastmonth2,quick,realRate)
        }
    }
    /**
     * Returns the cumulative tax owed through the month before the chosen one. It finds the
     * earlier totals by subtracting the current monthly values from the year fields, which matches
     * the earlier months only when each year field equals its monthly value times monthCounter.
     */
    fun CalcYearAfterTaxIncomelastmonth():Double{
        var startpointyearStr=binding.startpointyearEditText.text.toString()
        var startpoint2yearStr=binding.startpoint2yearEditText.text.toString()
        var startpointStr=binding.startpointEditText.text.toString()
        var startpoint2Str=binding.startpoint2EditText.text.toString()
        var amountStr=binding.amountEditText.text.toString()
        var amountyearStr=binding.amountyearEditText.text.toString()

        var startpointyear=startpointyearStr.toDoubleOrNull()
        var startpoint2year=startpoint2yearStr.toDoubleOrNull()
        var startpoint=startpointStr.toDoubleOrNull()
        var startpoint2=startpoint2Str.toDoubleOrNull()
        var amount=amountStr.toDoubleOrNull()
        var amountyear=amountyearStr.toDoubleOrNull()

        var startpointtemp=startpoint?:0.0
        var startpointyeartemp=startpointyear?:0.0
        var amounttemp=amount?:0.0
        var amountyeartemp=amountyear?:0.0
        var startpoint2temp=startpoint2?:0.0
        var startpoint2yeartemp=startpoint2year?:0.0

        if(startpoint==null || startpoint==0.0) startpointtemp=0.0
        if(startpointyear==null || startpointyear==0.0) startpointyeartemp=0.0
        if(startpoint2==null || startpoint2==0.0) startpoint2temp=0.0
        if(startpoint2year==null || startpoint2year==0.0) startpoint2yeartemp=0.0
        if(amount==null || amount==0.0) amounttemp=0.0
        if(amountyear==null || amountyear==0.0) amountyeartemp=0.0

        var taxAfterIncomeMonth=0.0
        //全年累计减去本月，即截至上月的累计收入净额
        var netIncomeMonth1=(amountyeartemp-amounttemp)-(startpointyeartemp-startpointtemp)-(startpoint2yeartemp-startpoint2temp)
        try{
            // Uses one monthly allowance fewer than the current total, so month 1 gets no
            // allowance, and with consistent fields its prior income is 0, giving 0.0. Continuing
            // the example, 18000 - 5000 = 13000, which is taxed at 3% to give 390.
            var taxableIncomeMonth1=netIncomeMonth1-(monthCounter-1)*5000
            if(taxableIncomeMonth1<=0.0) return 0.0

            // Uses the same bracket table and first-match rule as CalcYearAfterTaxIncome, but does
            // not record the rate or deduction.
            if(taxableIncomeMonth1>=960000.0) taxAfterIncomeMonth = (taxableIncomeMonth1-0.0)*0.45-181920+0.0;
            if(taxableIncomeMonth1>=660000.0 && taxAfterIncomeMonth==0.0) taxAfterIncomeMonth+=(taxableIncomeMonth1-0.0)*0.35-85920
            if(taxableIncomeMonth1>=420000.0 && taxAfterIncomeMonth==0.0) taxAfterIncomeMonth+=(taxableIncomeMonth1-0.0)*0.30-52920
            if(taxableIncomeMonth1>=300000.0 && taxAfterIncomeMonth==0.0) taxAfterIncomeMonth+=(taxableIncomeMonth1-0.0)*0.25-31920
            if(taxableIncomeMonth1>=144000.0 && taxAfterIncomeMonth==0.0) taxAfterIncomeMonth+=(taxableIncomeMonth1-0.0)*0.20-16920
            if(taxableIncomeMonth1>=36000.0 && taxAfterIncomeMonth==0.0) taxAfterIncomeMonth+=(taxableIncomeMonth1-0.0)*0.10-2520
            if(taxableIncomeMonth1<36000.0 && taxAfterIncomeMonth==0.0) taxAfterIncomeMonth+=(taxableIncomeMonth1-0.0)*0.03
            if(taxableIncomeMonth1>0.0 && taxAfterIncomeMonth==0.0) taxAfterIncomeMonth=taxableIncomeMonth1*0.03
        }
        finally {
            // The return in finally sets the result on both paths. At the early return
            // taxAfterIncomeMonth is still 0.0, so 0.0 comes back either way.
            return taxAfterIncomeMonth
        }
    }
    /**
     * Both the down and up events of Enter reach this handler; each hides the keyboard from the
     * view's window and returns true to consume the key. Any other key returns false, so the
     * EditText still handles it.
     */
    private fun handleKeyEvent(view: View, keyCode: Int): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            //隐藏键盘
            val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(view.windowToken, 0)
            return true
        }
        return false
    }
    /**
     * Formats six amounts as currency in the device's default locale and fills one string resource
     * in argument order. rate passes through unformatted as percentage text, and taxfastnum
     * receives the bracket deduction.
     */
    private fun displaysalarytaxAfteryear(salarytax:Double,salaryAfter:Double,amountneedtaxyear:Double,taxyear:Double,taxlastmonth:Double,rate:String,taxfastnum:Double) {
        // 显示最终的计算结果
        var salaryTax=NumberFormat.getCurrencyInstance().format(salarytax)
        var salaryAfterFormat=NumberFormat.getCurrencyInstance().format(salaryAfter)
        var taxfastnumFormat=NumberFormat.getCurrencyInstance().format(taxfastnum)
        var amountneedtaxyearFormat=NumberFormat.getCurrencyInstance().format(amountneedtaxyear)
        var taxyearFormat=NumberFormat.getCurrencyInstance().format(taxyear)
        var taxlastmonthFormat=NumberFormat.getCurrencyInstance().format(taxlastmonth)
        binding.tipResult.text =getString(R.string.str_salarytaxafteryear,salaryTax,salaryAfterFormat,amountneedtaxyearFormat,taxyearFormat,taxlastmonthFormat,rate,taxfastnumFormat)
    }
}
