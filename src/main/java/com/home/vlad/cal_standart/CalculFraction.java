/*
 * Builds and evaluates an expression of mixed fractions shown as views in a LinearLayout. Each
 * number is a whole-part TextView tagged "cel" followed by a container holding the numerator at
 * child 0 and the denominator at child 2; operators and brackets are TextViews tagged "act" and
 * "skob". Key presses go through enterAction and enterNumber, which add views and move rez, the
 * TextView that receives digits. To evaluate, parseSaveDannList copies the views into dannList,
 * then resultatAll collapses bracket groups, applies * and / before + and -, and redraws the
 * window with the single result. Each arithmetic method keeps a fraction as whole part, numerator
 * and denominator strings, reduced and made proper.
 */
package com.home.vlad.cal_standart;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.home.vlad.calcul.MainActivity;
import com.home.vlad.calcul.R;

import java.util.ArrayList;
import java.util.List;

public class CalculFraction {
    /**
     * False while a number is being entered, true after an operator or a history load; here it is
     * only exposed through its getter.
     */
    private boolean selectWriteFraction = true;
    /**
     * Turned off once "." is typed into a whole part, which makes setRez ignore switches to
     * numerator or denominator; each enterAction call and each history load turns it back on.
     */
    private boolean decimalFraction=true;

    /**
     * Tags set by createLayoutCeloe; parseSaveDannList reads them to tell whole parts, operators
     * and brackets apart.
     */
    private final String CEL_TAG="cel";
    private final String ACT_TAG="act";
    private final String SKOB_TAG="skob";


    public int FIX_WIDTH_TEXT=0;
    /**
     * Pixel width per character, from a dimension resource; fraction containers are sized as this
     * times the length of the numerator or denominator.
     */
    private int LEN_FRAC;

    /**
     * Last operator entered; resultatAll on unmatched brackets and historyRead set it to "+".
     */
    private String actionSumbol;
    private Context context;
    private TextView chis;
    private TextView znam;
    private TextView celoe;
    /**
     * TextView that receives typed digits: the whole part, numerator or denominator of the number
     * being typed, or null after an operator until a new number is started.
     */
    private TextView rez;
    private LinearLayout frationContainer;
    /**
     * Container whose children are the expression; every view method here reads or rebuilds it.
     */
    private LinearLayout my_window;

    private String divide;
    private String multipley;
    private String plus;
    private String minus;

    /**
     * Items parsed from the window; parseSaveDannList appends without clearing, and resultatAll
     * and convertDecimalFraction clear it, so it holds data only between those calls.
     */
    public List<Dann> dannList=new ArrayList<>();

    public TextView getCeloe() {
        return celoe;
    }
    public boolean isSelectWriteFraction() {
        return selectWriteFraction;
    }
    public TextView getChis() {
        return chis;
    }
    public TextView getZnam() {
        return znam;
    }
    public TextView getRez() {
        return rez;
    }
    public String getActionSumbol() {
        return actionSumbol;
    }
    public void setActionSumbol(String actionSumbol) {
        this.actionSumbol = actionSumbol;
    }
    public void setSelectWriteFraction(boolean selectWriteFraction) {
        this.selectWriteFraction = selectWriteFraction;
    }
    /**
     * Ignored while a decimal point is in the whole part, so a decimal number can't get a
     * fraction.
     */
    public void setRez(TextView r){
        if(decimalFraction)
            rez=r;
    }
    public void setDecimalFraction(boolean b){decimalFraction=b;}

    /**
     * Operator texts come from the same string resources as the buttons and are matched with
     * equals when keys are entered and when the expression is evaluated.
     */
    public CalculFraction(Context context, LinearLayout layout) {
        actionSumbol="";
        my_window=layout;
        this.context=context;
        divide=context.getResources().getString(R.string.btnDivide);
        multipley=context.getResources().getString(R.string.btnMultipley);
        plus=context.getResources().getString(R.string.btnPlus);
        minus=context.getResources().getString(R.string.btnMinus);

        LEN_FRAC =(int)context.getResources().getDimension(R.dimen.fraction_line);
    }
    /**
     * Makes the last number editable again: if the last child is a fraction container, the view
     * before it is taken as its whole part and typing goes to the numerator. Nothing changes when
     * the window ends with an operator or bracket.
     */
    public void initLostFraction(){
        int indexLast=my_window.getChildCount()-1;
        if(my_window.getChildAt(indexLast) instanceof LinearLayout) {
            frationContainer = (LinearLayout) my_window.getChildAt(indexLast);
            celoe = (TextView) my_window.getChildAt(indexLast-1);
            chis = (TextView) frationContainer.getChildAt(0);
            znam = (TextView) frationContainer.getChildAt(2);
            rez=chis;
            selectWriteFraction = false;
        }
    }
    // Common divisor used to reduce a fraction, signed as b so that the reduced denominator is
    // positive; equal values and 0/0 give 1
    private int changeEuclid(int a, int b){
        int n,m=Math.abs(a);

        // Euclid by remainders: the larger value is reduced modulo the smaller until one is zero.
        // Example: 6 and 4 give 6 mod 4 = 2, then 4 mod 2 = 0, leaving 2.
        for(n=Math.abs(b);n!=0&m!=0;){
            if(n>m)
                n%=m;
            else if(n<m)
                m%=n;
            else{
                m=1;
                n=0;
            }
        }
        // One of m and n is 0 here, so their sum is the divisor; for 0 and 5 it is 5, turning 0/5
        // into 0/1.
        return (((n==0)&(m==0)?1:m)+n)*(b<0?-1:1);
    }
    /**
     * Moves whole units of ch/z into c when the numerator is not smaller than the denominator;
     * Java division truncates toward zero, so the remainder keeps ch's sign. Example: (0, -7, 3)
     * gives -2 and -1. A zero z with a nonzero ch throws ArithmeticException, which resultatAll
     * catches.
     */
    private int[] properFraction(int c, int ch, int z){
        if(ch!=0){
            if(Math.abs(ch)>=z){
                c+=ch/z;
                ch%=z;
            }
        }
        return new int[]{c,ch};
    }
    /**
     * Folds the whole part into the numerator. Example: (2, 1, 3) gives 7, and a negative whole
     * part carries the fraction's sign, so (-2, 1, 3) gives -7. When ch is less than 0, both parts
     * are made positive and the sum is negated, so (2, -1, 3) gives -7.
     */
    private int improperFraction(int c, int ch, int z){
        if(ch>=0)
            ch=c<0?c*z-ch:ch+c*z;
        else{
            ch=Math.abs(ch);
            c=Math.abs(c);
            ch=(c!=0?ch+c*z:ch)*-1;
        }
        return ch;
    }
    /**
     * Appends one Dann per operand, operator or bracket in view order and returns the number of
     * bracket views, which resultatAll uses to choose its path. Fraction containers are read
     * through their whole part, so the instanceof check skips them.
     */
    public int parseSaveDannList() {
        Log.d("MyLog",String.valueOf(my_window.getChildCount()));
        int ret=my_window.getChildCount();
        TextView tvw;  LinearLayout lvw;
        TextView ch,z;
        int skob=0;

        for(int i=0; i<ret;i++) {
            if(my_window.getChildAt(i) instanceof TextView) {
                tvw=(TextView) my_window.getChildAt(i);
                if(tvw.getTag().equals(CEL_TAG)){
                    // Every whole-part view created in this class is followed by its fraction
                    // container, so the numerator and denominator are read from the next child.
                    lvw=(LinearLayout)my_window.getChildAt(i+1);
                    ch=(TextView)lvw.getChildAt(0);
                    z=(TextView)lvw.getChildAt(2);
                    // Numbers get an empty operator symbol, which historyRead uses to tell them
                    // from operators.
                    dannList.add(new Dann(tvw.getText().toString(),ch.getText().toString(),z.getText().toString(),""));
                }else if(tvw.getTag().equals(ACT_TAG)){
                    dannList.add(new Dann(null,tvw.getText().toString()));
                }else if(tvw.getTag().equals(SKOB_TAG)){
                    dannList.add(new Dann(tvw.getText().toString(),null));skob++;
                }
            }
        }
        return skob;

    }
    /**
     * scob counts single bracket views. An odd count means some bracket is unmatched, so
     * evaluation is skipped and an error is shown. An expression that can't be evaluated, such as
     * one ending in an operator or dividing by zero, shows an error too and stays in the window.
     */
    public void resultatAll(int scob){
        try{
            if(scob==0) {
                schowResult(resultAction(dannList));
                dannList.clear();
            }else if(scob%2!=0){
                dannList.clear();
                MainActivity.tvMessage.setText(context.getResources().getString(R.string.app_errorSkob));
                actionSumbol="+";
            }
            else{
                // An even count is taken as scob/2 pairs, each collapsed to one number before the
                // outer expression is evaluated.
                parseDannList(scob/2);
                schowResult(resultAction(dannList));
                dannList.clear();
            }
        }catch (Exception ex){dannList.clear();MainActivity.tvMessage.setText(context.getResources().getString(R.string.message_error));}
    }
    /**
     * Each pass scans from the start; every left bracket restarts the collection, so the first
     * right bracket closes the innermost group, whose items are in vrem. Example: ( 1 + ( 2 * 3 )
     * ) first reduces ( 2 * 3 ) to 6, then ( 1 + 6 ) to 7.
     */
    private void parseDannList(int scob){
        List<Dann> vrem =new ArrayList<>();
        boolean sko=false, flag=true;
        int nach=0,o=0;
         for(int i=0; i<scob;i++){
             while (flag) {
                 if (dannList.get(o).getSkob() != null) {
                     if (dannList.get(o).getSkob().equals(context.getResources().getString(R.string.btnSkoLeft))) {
                         sko= true; nach = o;
                         vrem.clear();
                     } else {
                         sko=false; flag = false;
                     }
                 } else {
                     if (sko) vrem.add(dannList.get(o));
                 }
                 o++;
             }
             String[] rezult=resultAction(vrem);
             // The result takes the left bracket's slot; o is one past the right bracket, so
             // o-1-nach removals at nach+1 drop the group's items and its right bracket.
             dannList.set(nach,new Dann(rezult[0],rezult[1],rezult[2],""));
             for(int j=nach;j<o-1;j++){dannList.remove(nach+1);}
             // Indexes have shifted, so the next pair is searched from the start again.
             o=0;vrem.clear(); flag=true;
         }
    }

    /**
     * Works in place on vrem, which must alternate operand, operator, operand. Example: 1 + 2 * 3
     * - 4 becomes 1 + 6 - 4, then 7 - 4, then 3.
     */
    private String[] resultAction(List<Dann> vrem){
        String[] srez=null;
        for (int i=0; i<vrem.size();i++){
            if(vrem.get(i).getSumbol().equals(multipley)){
                srez=resultMultip(vrem.get(i-1),vrem.get(i+1));
            }else if(vrem.get(i).getSumbol().equals(divide)){
                srez=resultDivide(vrem.get(i-1),vrem.get(i+1));
            }
            if(srez!=null){
                vrem.set(i,new Dann(srez[0],srez[1],srez[2],""));
                // The right operand is removed first so the left one is still at i-1.
                vrem.remove(i+1);vrem.remove(i-1);
                // The scan restarts; the loop's i++ moves it to index 1, the first place an
                // operator can be.
                srez=null; i=0;
            }
        }
        // Plus and minus are applied left to right on the first three items, so 5 - 2 + 1 gives 4,
        // not 2.
        for(int i=0;vrem.size()>1;){
            if(vrem.get(1).getSumbol().equals(plus))
                srez=resultPlus(vrem.get(0),vrem.get(2));
            else if(vrem.get(1).getSumbol().equals(minus))
                srez=resultMinus(vrem.get(0),vrem.get(2));
            else {
                // Item 1 is no operator, as when two operands meet with none between them: both
                // items are dropped, so the list runs out and resultatAll shows an error.
                vrem.remove(i);vrem.remove(i);
            }
            if(srez!=null){
                // The result goes into the right operand's slot, then index 0 is removed twice,
                // leaving the result first.
                vrem.set(2,new Dann(srez[0],srez[1],srez[2],""));
                vrem.remove(i);vrem.remove(i);
            }
            srez=null;
        }
        // An empty list, or an operator at either end, throws here or above; resultatAll turns
        // that into an error message.
        return new String[]{vrem.get(0).getCeloe(),vrem.get(0).getChislit(),vrem.get(0).getZnamen()};
    }
    /**
     * Replaces the whole window with the result number. A negative numerator puts the minus sign
     * on the whole part, so 0 and -1/3 shows as "-" with 1/3.
     */
    private void schowResult(String[] fract){
        if(fract!=null){
            my_window.removeAllViews();
            if(fract[1].startsWith("-")) {
                createLayoutCeloe("-" + fract[0].replaceAll("^[0]?", "").replace("-",""), 0, 0,CEL_TAG);
                createTextFraction(fract[1].replace("-", ""),fract[2]);
            }else {
                createLayoutCeloe(fract[0].replaceAll("^[0]?",""),0,0,CEL_TAG);
                // The pattern removes at most one leading zero, so "0" becomes empty while "10"
                // stays; a zero numerator and its zero denominator are both shown blank.
                createTextFraction(fract[1].replaceAll("^[0]?","") , fract[2].replaceAll("^[0]?","") );
            }
        }
    }
    /**
     * Also repoints the celoe field to the new view whatever its tag, so after an operator or
     * bracket celoe is that view.
     */
    public void createLayoutCeloe(String action, int lm,int lr,String t){
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        celoe=(TextView)layoutInflater.inflate(R.layout.celoe_window,null,false);
        celoe.setText(action);
        celoe.setTag(t);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT );
        params.setMargins(lm,0,lr,0);
        my_window.addView(celoe,params);
    }
    /**
     * Width starts from the denominator's length, zero when empty; setWidthLayuout widens it as
     * digits are typed. chis, znam and frationContainer are repointed to the new views.
     */
    public void createTextFraction(String winChis, String winZnam){
        int textLengh=winZnam.length()*LEN_FRAC;
        LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(textLengh, LinearLayout.LayoutParams.MATCH_PARENT);
        frationContainer = (LinearLayout) View.inflate(context, R.layout.chislit_znamen_window, null);
        chis = frationContainer.findViewById(R.id.txtChis);
        chis.setText(winChis);
        znam = frationContainer.findViewById(R.id.txtZnam);
        znam.setText(winZnam);
        my_window.addView(frationContainer, paramsLayout);
    }
    /**
     * Empty whole parts or numerators count as 0; a numerator of 0 means the operand has no
     * fraction.
     */
    private String[] resultPlus(Dann d1, Dann d2){
        int c=0,c1=0,c2=0,ch1=0,ch2=0,z1=0,z2=0;

        if(!d1.getCeloe().equals("")) c1=Integer.valueOf(d1.getCeloe());
        if(!d2.getCeloe().equals("")) c2=Integer.valueOf(d2.getCeloe());

        if(!d1.getChislit().equals("")){
            ch1=Integer.valueOf(d1.getChislit());
            z1=Integer.valueOf(d1.getZnamen());
        }
        if(!d2.getChislit().equals("")){
            ch2=Integer.valueOf(d2.getChislit());
            z2=Integer.valueOf(d2.getZnamen());
        }
        int z=0,ch=0;
        // At least one operand has no fraction, so both are summed as improper fractions over the
        // other's denominator, signs included. Example: 2 1/3 + 4 gives 19/3, that is 6 1/3. Two
        // whole numbers just add.
        if((ch2==0)|(ch1==0)){
            z=ch1==0?z2:z1;
            if(z==0) c=c1+c2;
            else ch=improperFraction(c1,ch1,z)+improperFraction(c2,ch2,z);
        }else {
            ch1 = improperFraction(c1, ch1, z1);
            ch2 = improperFraction(c2, ch2, z2);
            // With both fractions present, a denominator that divides the other is reused, else
            // the product is taken. Example: 1/2 + 1/4 gives 2 + 1 = 3 over 4; 1/2 + 1/3 gives 3 +
            // 2 = 5 over 6.
            if (z1 > z2) {
                if (z1 % z2 == 0) {
                    ch = ch1 + (z1 / z2) * ch2;
                    z = z1;
                } else {
                    ch = ch1 * z2 + ch2 * z1;
                    z = z1 * z2;
                }
            } else if (z1 < z2) {
                if (z2 % z1 == 0) {
                    ch = ch2 + (z2 / z1) * ch1;
                    z = z2;
                } else {
                    ch = ch1 * z2 + ch2 * z1;
                    z = z1 * z2;
                }
            } else {
                ch = ch1 + ch2;
                z = z1;
            }
        }
        // Reduced, then split into whole and proper parts; the denominator is returned as 0 when
        // no fraction is left. Example: 1/6 + 1/3 gives 3/6, reduced to 1/2.
        int nod=changeEuclid(ch,z);
        ch/=nod;z/=nod;
        int[] k=properFraction(c,ch,z);
        return new String[]{String.valueOf(c=k[0]),String.valueOf(ch=k[1]),String.valueOf(ch==0?z=0:z)};
    }
    private String[] resultMinus(Dann d1, Dann d2){
        int c=0,c1=0,c2=0,ch=0,ch1=0,ch2=0,z1=0,z2=0,z=0;

        if(!d1.getCeloe().equals("")) c1=Integer.valueOf(d1.getCeloe());
        if(!d2.getCeloe().equals("")) c2=Integer.valueOf(d2.getCeloe());

        if(!d1.getChislit().equals("")){
            ch1=Integer.valueOf(d1.getChislit());
            z1=Integer.valueOf(d1.getZnamen());
        }
        if(!d2.getChislit().equals("")){
            ch2=Integer.valueOf(d2.getChislit());
            z2=Integer.valueOf(d2.getZnamen());
        }
        if((ch2==0)|(ch1==0)){
            // When only one operand has a fraction, the whole operand is scaled to that
            // denominator. Example: 3 - 1 1/2 gives 6/2 - 3/2 = 3/2, shown as 1 1/2.
            if((ch2!=0)&(ch1==0)){
                ch2=improperFraction(c2,ch2,z2);
                ch1=c1*z2;
                ch=ch1-ch2;
                z=z2;
            }
            else if((ch2==0)&(ch1!=0)){ ch=improperFraction(c1,ch1,z1)-c2*z1; z=z1;}
            else c=c1-c2;
        }else {
            ch1 =improperFraction(c1,ch1,z1);
            ch2 =improperFraction(c2,ch2,z2);
            if (z1 > z2) {
                if (z1 % z2 == 0) {
                    // Example: 3/4 - 1/2 gives 3 - 2 = 1 over 4.
                    ch = ch1 - (z1 / z2) * ch2;
                    z = z1;
                } else {
                    ch = ch1 * z2 - ch2 * z1;
                    z = z1 * z2;
                }
            } else if (z1 < z2) {
                if (z2 % z1 == 0) {
                    ch = (z2 / z1) * ch1 - ch2;
                    z = z2;
                } else {
                    ch = ch1 * z2 - ch2 * z1;
                    z = z1 * z2;
                }
            } else {
                ch = ch1 - ch2;
                z = z1;
            }
        }
        int nod=changeEuclid(ch,z);
        ch/=nod;z/=nod;
        int[] k=properFraction(c,ch,z);
        return new String[]{String.valueOf(c=k[0]),String.valueOf(ch=k[1]),String.valueOf(ch==0?z=0:z)};
    }
    /**
     * Example: 1 1/2 * 4 gives 3 * 4 = 12 over 2, reduced to 6 with no fraction.
     */
    private String[] resultMultip(Dann d1, Dann d2){
        int c=0,c1=0,c2=0,ch=0,ch1=0,ch2=0,z1=0,z2=0,z=0;

        if(!d1.getCeloe().equals("")) c1=Integer.valueOf(d1.getCeloe());
        if(!d2.getCeloe().equals("")) c2=Integer.valueOf(d2.getCeloe());

        if(!d1.getChislit().equals("")){
            ch1=Integer.valueOf(d1.getChislit());
            z1=Integer.valueOf(d1.getZnamen());
        }
        if(!d2.getChislit().equals("")){
            ch2=Integer.valueOf(d2.getChislit());
            z2=Integer.valueOf(d2.getZnamen());
        }
        if((ch2==0)|(ch1==0)){
            if((ch2!=0)&(ch1==0)){ ch=improperFraction(c2,ch2,z2)*c1; z=z2;}
            else if((ch2==0)&(ch1!=0)){ ch=improperFraction(c1,ch1,z1)*c2; z=z1;}
            else c=c1*c2;
        }else {
            ch1 =improperFraction(c1,ch1,z1);
            ch2 =improperFraction(c2,ch2,z2);
            // Example: 1/2 * 2/3 gives 2/6, reduced to 1/3.
            ch=ch1*ch2;
            z=z1*z2;
        }
        int nod=changeEuclid(ch,z);
        ch/=nod;z/=nod;
        int[] k=properFraction(c,ch,z);
        return new String[]{String.valueOf(c=k[0]),String.valueOf(ch=k[1]),String.valueOf(ch==0?z=0:z)};
    }
    private String[] resultDivide(Dann d1, Dann d2){
        int c=0,c1=0,c2=0,ch=0,ch1=0,ch2=0,z1=0,z2=0,z=0;

        if(!d1.getCeloe().equals("")) c1=Integer.valueOf(d1.getCeloe());
        if(!d2.getCeloe().equals("")) c2=Integer.valueOf(d2.getCeloe());

        if(!d1.getChislit().equals("")){
            ch1=Integer.valueOf(d1.getChislit());
            z1=Integer.valueOf(d1.getZnamen());
        }
        if(!d2.getChislit().equals("")){
            ch2=Integer.valueOf(d2.getChislit());
            z2=Integer.valueOf(d2.getZnamen());
        }
        if((ch2==0)|(ch1==0)){
            // A fraction divided by a whole number multiplies the denominator: 1/2 divided by 3
            // gives 1/6. A negative divisor makes z negative until changeEuclid flips both signs.
            if((ch2==0)&(ch1!=0)){
                ch=improperFraction(c1,ch1,z1);
                z=z1*c2;
            }else if((ch2!=0)&(ch1==0)){
                // A whole number divided by a fraction multiplies by the divisor's reciprocal: 2
                // divided by 1 1/2 gives 4/3, that is 1 1/3.
                z=improperFraction(c2,ch2,z2);
                ch=c1*z2;
            }else{
                // Two whole numbers become c1/c2: 7 divided by 2 gives 7/2, then 3 1/2. Dividing
                // by 0 leaves z at 0 with a nonzero numerator, so properFraction throws.
                c=0;
                ch=c1;
                z=c2;
            }
        }else {
            ch1 =improperFraction(c1,ch1,z1);
            // swap numerator and denominator of the divisor
            ch2 =improperFraction(c2,ch2,z2)+z2;
            // Swaps without a temporary. Example: improper numerator 7, z2 = 3. The line above makes
            // ch2 = 10, then z2 = 10 - 3 = 7 and ch2 = 10 - 7 = 3, which gives 3/7.
            ch2-=(z2=ch2-z2);
            ch=ch1*ch2;
            z=z1*z2;
        }
        int nod=changeEuclid(ch,z);
        ch/=nod;z/=nod;
        int[] k=properFraction(c,ch,z);
        return new String[]{String.valueOf(c=k[0]),String.valueOf(ch=k[1]),String.valueOf(ch==0?z=0:z)};
    }
    /**
     * Appends a key to rez. A "." is accepted only in the whole part and switches decimalFraction
     * off; in a numerator or denominator it is dropped. Any exception clears the window and shows
     * an error.
     */
    public void enterNumber(String myThisNumber){
        if(myThisNumber.equals(".")&(rez==celoe))
            decimalFraction=false;
        try{
            if(((rez==chis&!myThisNumber.equals("."))|(rez==znam&!myThisNumber.equals("."))))
                rez.append(myThisNumber);
            else if(rez==celoe)
                rez.append(myThisNumber);
            setWidthLayuout();
        }catch (Exception ex){my_window.removeAllViews();MainActivity.tvMessage.setText(context.getResources().getString(R.string.message_error));}
    }
    /**
     * Handles each non-digit key by comparing it with button texts from resources.
     */
    public void enterAction(String ent){
        float margin=context.getResources().getDimension(R.dimen.fractiom_margin_action);
        FIX_WIDTH_TEXT=0;decimalFraction=true;
        if(ent.equals(context.getResources().getString(R.string.btnSkobRight))|ent.equals(context.getResources().getString(R.string.btnSkoLeft))){
            createLayoutCeloe(ent,0,0,SKOB_TAG);
        }else if(ent.equals(multipley)|ent.equals(divide)|ent.equals(plus)|ent.equals(minus)){
            // An operator needs a number typed since the last operator, shown by rez being set;
            // otherwise the key is ignored, so two operators can't follow each other.
            if(rez!=null) {
                selectWriteFraction = true;
                actionSumbol=ent;
                createLayoutCeloe(ent,(int)margin,(int)margin,ACT_TAG);
                rez = null;
            }
        } else if(ent.equals(context.getResources().getString(R.string.btnSkobAll))){
            skobFirstEnd();
        }
        else if(ent.equals(context.getResources().getString(R.string.btnPropFract))){
            convertProperFraction();
        }
        else if(ent.equals(context.getResources().getString(R.string.btnDecimFract))){
            convertDecimalFraction();
        }
        else{
            createLayoutCeloe("",0,0,CEL_TAG);
            createTextFraction("" , "");
            rez=celoe;
            selectWriteFraction=false;
        }
    }
    /**
     * Sizes the fraction container to the longer of numerator and denominator, LEN_FRAC per
     * character; does nothing while the whole part is being typed.
     */
    public void setWidthLayuout(){
        if((rez==chis)|(rez==znam)){
            int widt=(chis.length()>=znam.length()? chis.length()*LEN_FRAC :znam.length()*LEN_FRAC);
            LinearLayout.LayoutParams linPar = new LinearLayout.LayoutParams(widt,LinearLayout.LayoutParams.MATCH_PARENT);
            frationContainer.setLayoutParams(linPar);
        }
    }
    /**
     * Rebuilds the window from saved items and resets entry state, then reopens the last number's
     * numerator if the expression ends with a number.
     */
    public void historyRead(Dann[] list){
        my_window.removeAllViews();
        rez = null;
        selectWriteFraction = true;
        actionSumbol = "+";
        decimalFraction=true;
        float margin=context.getResources().getDimension(R.dimen.fractiom_margin_action);
        for(int y=0;y<list.length;y++){
            if(list[y].getSkob()!=null){
                 createLayoutCeloe(list[y].getSkob(),0,0,SKOB_TAG);
            }else if(!list[y].getSumbol().equals("")){
                 createLayoutCeloe(list[y].getSumbol(),(int)margin,(int)margin,ACT_TAG);
            }else{
                createLayoutCeloe(list[y].getCeloe(),0,0,CEL_TAG);
                createTextFraction(list[y].getChislit() , list[y].getZnamen());
            }
        }
        initLostFraction();
    }
    /**
     * Returns what parseSaveDannList gathered; since resultatAll clears the list, this must be
     * called between the two to capture the expression.
     */
    public Dann[] historiSave(){
        return dannList.toArray(new Dann[dannList.size()]);
    }
    /**
     * Wraps the whole expression in one bracket pair by lifting all views out, adding the left
     * bracket, then putting them back in order before the right bracket.
     */
    private void skobFirstEnd(){
        List<View> vrem=new ArrayList<>();
        while (my_window.getChildCount()>0){
            vrem.add(my_window.getChildAt(0));
            my_window.removeViewAt(0);
        }
        createLayoutCeloe(context.getResources().getString(R.string.btnSkoLeft) ,0,0,SKOB_TAG);
        while (vrem.size()>0){
            my_window.addView(vrem.get(0));
            vrem.remove(0);
        }
        createLayoutCeloe(context.getResources().getString(R.string.btnSkobRight) ,0,0,SKOB_TAG);
    }
    /**
     * Runs only when the window holds a single number, a whole part and its fraction. Multiplying
     * it by 1 sends it through the normal evaluation, which reduces it and takes out whole units:
     * 7/3 becomes 2 1/3.
     */
    private void convertProperFraction(){
        if(my_window.getChildCount()==2){
            createLayoutCeloe("*" ,0,0,ACT_TAG);
            createLayoutCeloe("1",0,0,CEL_TAG);createTextFraction("", "");
            resultatAll(parseSaveDannList());
        }
    }
    /**
     * Only a single number is converted. Example: 1 3/4 becomes 1.75, trimmed as the standard
     * calculator's result but with no grouping spaces. The fraction takes the whole part's sign,
     * so -1 1/4 becomes -1.25; below 1 the sign comes with the numerator, as Dann moves it there.
     * An empty numerator means no fraction. Returns "" when nothing is converted.
     */
    private String convertDecimalFraction() {
        if (my_window.getChildCount() == 2) {
            parseSaveDannList();
            String celoe=dannList.get(0).getCeloe(), chislit=dannList.get(0).getChislit();
            float c=(celoe.equals("")?0:Float.valueOf(celoe));
            if(!chislit.equals(""))
                c+=(c<0?-1:1)*Integer.valueOf(chislit)/(Integer.valueOf(dannList.get(0).getZnamen())*1f);
            String decimal=CalculStandart.roundTrim(c).replace("\u00A0", "");
            // The number is redrawn as a decimal whole part with an empty fraction.
            my_window.removeAllViews();
            createLayoutCeloe(decimal, 0, 0,CEL_TAG);
            createTextFraction("", "");
            dannList.clear();
            return decimal;
        }
        return "";
    }
    /**
     * Converts the single number on screen to decimal text and stores it; the buffer gets "" when
     * the window holds anything else.
     */
    public void saveRezult(){MainActivity.buffer= convertDecimalFraction();}
}
