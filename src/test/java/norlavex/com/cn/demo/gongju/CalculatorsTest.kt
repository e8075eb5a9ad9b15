/*
 * Exercises the three calculator activities, calcer, calceryeartax and RetiredActivity, by typing
 * into their EditTexts, clicking a calculate button and reading the tip_result TextView. The
 * checks only test whether the result contains each expected substring, so the order and wording
 * around the amounts are free. The expected numbers follow a monthly threshold of 5000, with 3%
 * below a taxable 3000 and 10% minus 210 above it, as the worked comments show.
 */
package norlavex.com.cn.demo.gongju

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import norlavex.com.cn.demo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalculatorsTest {
    /**
     * setup() takes the activity through create, start and resume, so its click listeners are in
     * place.
     */
    private inline fun <reified T : Activity> start(): T = Robolectric.buildActivity(T::class.java).setup().get()
    /**
     * The !! fails the test at once if the id is missing from the current layout.
     */
    private fun <T : android.view.View> Activity.v(id: Int): T = findViewById<T>(id)!!
    private fun Activity.type(id: Int, text: String) = v<EditText>(id).setText(text)
    /**
     * Reads the result immediately after the click, so the activity must compute and show it
     * synchronously in its click handler.
     */
    private fun Activity.click(id: Int): String {
        v<Button>(id).performClick()
        return v<TextView>(R.id.tip_result).text.toString()
    }
    private fun assertShows(result: String, vararg parts: String) =
        parts.forEach { assertTrue("'$it' in '$result'", result.contains(it)) }

    @Test
    fun afterTaxShowsTaxNetRateAndQuickDeduction() {
        val a = start<calcer>()
        a.type(R.id.amount_edit_text, "10000")
        // 10000 minus the 5000 threshold gives 5000 taxable; 10% of that minus 210 is 290 tax,
        // leaving 9710 net.
        assertShows(a.click(R.id.calc1), "$290.00", "$9,710.00", "10%", "$210.00")
        // A bracket's lower edge: taxable 3000 is taxed at 10%, 2999 at 3%.
        a.type(R.id.amount_edit_text, "8000")
        assertShows(a.click(R.id.calc1), "$90.00", "10%")
        a.type(R.id.amount_edit_text, "7999")
        assertShows(a.click(R.id.calc1), "$89.97", "3%")
        // Deductions lower the taxable income; the second also comes off the net.
        a.type(R.id.amount_edit_text, "10000")
        a.type(R.id.startpoint_edit_text, "1000")
        a.type(R.id.startpoint2_edit_text, "1000")
        // Taxable is 10000 − 1000 − 1000 − 5000 = 3000, so the tax is 300 − 210 = 90; net is 10000
        // − 90 − 1000 = 8910, so only the second deduction comes off the net.
        assertShows(a.click(R.id.calc1), "$90.00", "$8,910.00")
    }

    @Test
    fun beforeTaxShowsGrossTaxAndRate() {
        val a = start<calcer>()
        a.type(R.id.amount_edit_text, "10000")
        // The gross G solves 0.1(G − 5000) − 210 = G − 10000, so 0.9G = 9290 and G = 10322.22;
        // this path formats the rate with one decimal.
        assertShows(a.click(R.id.calc2), "$322.22", "$10,322.22", "10.0%")
        // Below the 10% bracket's edge (taxable 3000) the 3% rate applies; below 5000 nothing is taxed.
        a.type(R.id.amount_edit_text, "7000")
        // Here 0.03(G − 5000) = G − 7000, so 0.97G = 6850 and G = 7061.86.
        assertShows(a.click(R.id.calc2), "$61.86", "$7,061.86", "3.0%")
        a.type(R.id.amount_edit_text, "4000")
        assertShows(a.click(R.id.calc2), "$0.00", "$4,000.00")
        // With a first deduction the gross, fed back to the after-tax path, gives the net again.
        a.type(R.id.amount_edit_text, "17000")
        a.type(R.id.startpoint_edit_text, "2000")
        // With the deduction, 0.1(G − 7000) − 210 = G − 17000, so 0.9G = 16090 and G = 17877.78.
        assertShows(a.click(R.id.calc2), "$877.78", "$17,877.78", "10.0%")
        a.type(R.id.amount_edit_text, "17877.78")
        // The 2000 deduction is still in its field, so taxable is 10877.78; 10% minus 210 gives
        // 877.78 back, with 17000 net.
        assertShows(a.click(R.id.calc1), "$877.78", "$17,000.00")
    }

    @Test
    fun anEmptyOrZeroAmountShowsZeros() {
        val a = start<calcer>()
        // An empty amount field is taken as zero instead of failing.
        assertShows(a.click(R.id.calc1), "$0.00")
        a.type(R.id.amount_edit_text, "0")
        assertShows(a.click(R.id.calc2), "$0.00", "0%")
        val r = start<RetiredActivity>()
        assertShows(r.click(R.id.calculate_button), "$0.00")
    }

    @Test
    fun yearTaxFollowsTheMonthAndFillsTheYearlyFields() {
        val a = start<calceryeartax>()
        val picker = a.v<NumberPicker>(R.id.monthpicker)
        assertEquals(1, picker.minValue)
        assertEquals(12, picker.maxValue)
        picker.value = 3
        // Setting value in code does not fire the listener, so the test calls it as a user's
        // scroll would.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 1, 3)
        a.type(R.id.amount_edit_text, "20000")
        // Month 3 times 20000 is written as a Double's text.
        assertEquals("60000.0", a.v<EditText>(R.id.amountyear_edit_text).text.toString())
        // Yearly taxable is 60000 − 15000 = 45000, giving 4500 − 2520 = 1980 to date. The earlier
        // two months owe 30000 at 3% = 900, so this month owes 1080 and nets 18920.
        assertShows(a.click(R.id.calc1), "$1,080.00", "$18,920.00", "$45,000.00", "$1,980.00", "$900.00", "10%", "$2,520.00")
        // Another month refills the yearly fields from the monthly ones.
        a.type(R.id.startpoint_edit_text, "1000")
        picker.value = 4
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 3, 4)
        assertEquals("80000.0", a.v<EditText>(R.id.amountyear_edit_text).text.toString())
        // The month change multiplies both monthly fields by 4: 80000 and a 4000 deduction.
        assertEquals("4000.0", a.v<EditText>(R.id.startpointyear_edit_text).text.toString())
    }

    @Test
    fun rateTimesAmountTimesValueRoundsUpOnTheSwitch() {
        val a = start<RetiredActivity>()
        a.type(R.id.cost_of_service_edit_text, "100.5")
        a.type(R.id.amount_edit_text, "2")
        // Clicking the radio button checks it, selecting the 30% rate.
        a.v<android.widget.RadioButton>(R.id.option_30_percent).performClick()
        // 100.5 × 2 × 30% = 60.30; with the switch on, it rounds up to 61.00.
        assertShows(a.click(R.id.calculate_button), "$60.30")
        a.v<SwitchMaterial>(R.id.round_up_switch).isChecked = true
        assertShows(a.click(R.id.calculate_button), "$61.00")
    }
}
