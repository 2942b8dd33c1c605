package com.home.vlad.cal_standart;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.home.vlad.calcul.MainActivity;
import com.home.vlad.calcul.R;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Builds and evaluates the expression shown in tvOkno; exponent digits are stored as the letters
 * à..é so a power stays attached to its base as one token.
 */
public class CalculStandart {
    private TextView tvOkno;
    private boolean upperCase;
    Context context;

    public CalculStandart(Context context, TextView tvOkno) {
        this.tvOkno = tvOkno;
        this.context = context;
        upperCase = true;
    }

    /**
     * While upperCase is false, a digit is entered as an exponent letter; any non-digit input
     * turns that mode off first.
     */
    public void powerFlag(String sumbol) {
        if (!sumbol.matches("([0-9])")) {
            upperCase = true;
        }
        if (!upperCase) {
            // Only single digits reach here, since anything else, function names included, already
            // set upperCase; 9 maps to é.
            sumbol = codingSumbol(Integer.parseInt(sumbol));
        }

        String si = tvOkno.getText().toString();

        //Если в окне "0", то при вводе знака действия или степени оставляем "0"
        if (si.equals("0") & sumbol.matches("([%*÷+−à-é])")) {
            tvOkno.setText("0");
        } else {
            //убираем "0" при вводе цифр
            if (si.equals("0") & Pattern.compile("([^%*÷+−.])").matcher(sumbol).find()) {
                tvOkno.setText("");
            } //при вводе "." оставляем "0"
            else if (si.equals("0") & sumbol.equals(".")) {
                tvOkno.append(sumbol);
            }

            String lastSymbol;              //берем последний символ в окне
            if (si.length() >= 1) {
                // On an empty window the new symbol stands in as the last one, so the checks below
                // compare it with itself.
                lastSymbol = si.substring(si.length() - 1, si.length());
            } else {
                lastSymbol = sumbol;
            }

            //если последний символ не \u200B и введенный символ допустим
            if (!lastSymbol.matches("(\u200B)") && (!Pattern.compile("([^à-é^)^(^0-9^\u200B])").matcher(sumbol).find() ||
                    !lastSymbol.equals(sumbol))) {

                //если в окне последний значение с не цифрой и не равен прошлому значению
                if (Pattern.compile("([^0-9)πà-é])").matcher(lastSymbol).find() | lastSymbol.equals("")) {
                    // After an operator, bracket or empty window, the next digit goes back to
                    // ordinary (non-exponent) input.
                    upperCase = true;
                }

                //если введенный параметр цифра
                if (sumbol.matches("([0-9])")) {
                    //если последний символ не степень то добавляем
                    if (!lastSymbol.matches("[à-é)]")) {
                        tvOkno.append(sumbol);
                    }
                } else if (sumbol.matches("([à-é])")) {
                    //если в строке после ^ не)( и не пустая стока
                    if (lastSymbol.matches("[à-é)0-9π]")) {
                        tvOkno.append(sumbol);
                    }
                } //если введено одно из условий "%","*","+","−"
                else if (sumbol.matches("([%*÷+−])")) {
                    //если последний символ не равен этим параметрам
                    if (lastSymbol.matches("([à-é0-9π)])")) {
                        tvOkno.append(sumbol);
                    }
                }     //если нажата "sqrt" или "cbrt"
                else if (sumbol.matches("[¬√]")) {
                    if (lastSymbol.matches("([*(÷+−])")) {
                        tvOkno.append(sumbol);
                    } else if (si.equals("0")) {
                        tvOkno.setText(sumbol);
                    } else if (lastSymbol.matches("([0-9])")) {
                        swapSymbol(sumbol, si);
                    } else if (lastSymbol.equals(")")) {
                        swapBracket(sumbol, si);
                    } else if (tvOkno.getText().toString().equals("")) {
                        tvOkno.setText(sumbol);
                    }
                }//если нажата "Скобка левая"
                else if (sumbol.matches("[(]")) {
                    //если значение перед скобкой не цифра, то записываем
                    if (lastSymbol.matches("([^0-9º)à-éπ])")) {
                        tvOkno.append(sumbol);
                    } else if (tvOkno.getText().toString().equals("")) {
                        tvOkno.setText(sumbol);
                    }
                }        //если введено"."
                else if (sumbol.equals(".")) {
                    //разделяем на массив по знаку
                    String[] w = tvOkno.getText().toString().split("([*÷+−])");
                    if (!w[w.length - 1].contains(".") && lastSymbol.matches("\\d")) {  //если в последнем числе нет точки
                        tvOkno.append(sumbol);
                    }
                } else if (sumbol.equals(")")) {
                    // Any "(" anywhere lets ")" be added; whether the brackets match is checked in
                    // resultSkob.
                    if (lastSymbol.matches("([)0-9πà-é])") &
                            tvOkno.getText().toString().contains("(")) {
                        tvOkno.append(sumbol);
                    }
                } else if (sumbol.contains("º") | sumbol.contains("㏒")) {
                    if (lastSymbol.matches("([*(÷+−])")) {
                        tvOkno.append(sumbol);
                    } else if (si.equals("0")) {
                        tvOkno.setText(sumbol);
                    } else if (lastSymbol.matches("([0-9])")) {
                        swapSymbol(sumbol, si);
                    } else if (tvOkno.getText().toString().equals("")) {
                        tvOkno.setText(sumbol);
                    }
                } else if (sumbol.contains("π")) {
                    if (lastSymbol.matches("([^0-9)à-é])")) {
                        tvOkno.append(sumbol);
                    } else if (tvOkno.getText().toString().equals("")) {
                        tvOkno.setText(sumbol);
                    }
                }
            }
        }
    }

    /**
     * Inserts sumbol in front of the trailing number, e.g. si "12+34" with "√" gives "12+√34".
     */
    private void swapSymbol(String sumbol, String si) {
        int finds = 0;
        // When the number starts the string, finds stays 0 and the symbol is put first.
        for (int i = si.length() - 1; i >= 0; i--) {
            //ищем с конца начало последнего числа
            if (String.valueOf(si.charAt(i)).matches("([^0-9^.])")) {
                finds = i + 1;
                break;
            }
        }
        Log.i("LogTag", si.substring(0, finds));
        // If a function sign already stands before the number, nothing changes, which keeps "√√"
        // from forming.
        if (!Pattern.compile("[º¬√㏒]$").matcher(si.substring(0, finds)).find()) {
            tvOkno.setText(si.substring(0, finds));
            tvOkno.append(sumbol);
            tvOkno.append(si.substring(finds, si.length()));
        }
    }

    /**
     * Like swapSymbol, but inserts in front of the "(" that the last ")" closes, e.g. "2*(3+1)"
     * with "√" gives "2*√(3+1)", and "((3+1)*4)" gives "√((3+1)*4)".
     */
    private void swapBracket(String sumbol, String si) {
        int finds = 0, depth = 0;
        for (int i = si.length() - 1; i > 0; i--) {
            //ищем с конца открывающую скобку, парную последней закрывающей
            if (String.valueOf(si.charAt(i)).equals(")")) {
                depth++;
            } else if (String.valueOf(si.charAt(i)).equals("(") && --depth == 0) {
                finds = i;
                break;
            }
        }
        Log.i("LogTag", si.substring(0, finds));
        if (!Pattern.compile("[º¬√㏒]$").matcher(si.substring(0, finds)).find()) {
            tvOkno.setText(si.substring(0, finds));
            tvOkno.append(sumbol);
            tvOkno.append(si.substring(finds, si.length()));
        }
    }


    public void resultSkob() {
        // Non-breaking spaces are removed and π becomes its numeric value before parsing.
        String wind = tvOkno.getText().toString().replace("\u00A0", "");

        if (wind.contains("\u03C0")) {
            wind = wind.replace("\u03C0", resultPi());
        }
        //если содержит скобки проверяем их
        if (wind.contains("(")) {
            // A negative count means a ")" with no "(" before it, a positive one a "(" left open;
            // each shows its own message and stops.
            int skob = 0;
            for (int i = 0; i < wind.length() && skob >= 0; i++) {
                if (wind.charAt(i) == '(') {
                    skob++;
                } else if (wind.charAt(i) == ')') {
                    skob--;
                }
            }
            if (skob == 0) {
                //если 0 скобок все четки
                int start;      //начало скобки
                int end;        //конец скобки
                // Each pass finds an innermost pair: start is the last "(" before the first ")",
                // so nested brackets are solved from inside out.
                while (wind.contains("(")) {      //пока содержит скобки ()
                    start = 0;
                    end = 0;
                    for (int i = 0; i < wind.length(); i++) {
                        if (wind.charAt(i) == '(') {
                            start = i;
                        } else if (wind.charAt(i) == ')') {
                            end = i;
                            break;
                        }
                    }
                    wind = wind.substring(0, start) + resultAll(wind.substring(start + 1, end)) + wind.substring(end + 1, wind.length());
                }

            } else if (skob < 0) {
                MainActivity.tvMessage.setText(context.getString(R.string.app_errorSkobL));
                return;
            } else {
                MainActivity.tvMessage.setText(context.getString(R.string.app_errorSkobR));
                return;
            }
        }
        // A function key with no number after it, e.g. "√" alone, can't be evaluated.
        try {
            double fol = Double.parseDouble(resultAll(wind));
            tvOkno.setText(roundTrim(fol));
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            MainActivity.tvMessage.setText(context.getString(R.string.message_error));
        }
    }

    /**
     * The "ru" locale gives a comma decimal point; trailing zeros after it, then a dangling
     * separator, are cut and the comma turned back into ".", e.g. 2.50 with rounding 2 gives "2.5"
     * and 10 with rounding 0 stays "10".
     */
    static String roundTrim(double num) {
        return String.format(new Locale("ru"), "%,." + MainActivity.rounding + "f", num).replaceAll("([,.]\\d*?)0+$", "$1")
                .replaceAll("[,.]$", "").replace(",", ".");
    }

    /**
     * Evaluates a bracket-free expression by precedence: trigonometry and log, then roots, powers
     * and percent, then * and ÷, then + and −.
     */
    private String resultAll(String stroka) {
        String strokaOkno = stroka;
        String[] okno;
        StringBuilder strbul = new StringBuilder();

        // Spaces around the operators let split(" ") keep each operator as its own token.
        okno = strokaOkno.replace("+", " + ").replace("*", " * ").replace("−", " − ")
                .replace("÷", " ÷ ").split(" ");

        for (int idx = 0; idx < okno.length; idx++) {
            if (Pattern.compile("(º)").matcher(okno[idx]).find()) {
                okno[idx] = resultTrigonometry(okno[idx]);
            } else if (Pattern.compile("(㏒)").matcher(okno[idx]).find()) {
                okno[idx] = resultLog(okno[idx]);
            }
        }

        for (int idx = 0; idx < okno.length; idx++) {
            //если не число, то ситаем это действие
            if (Pattern.compile("([¬√%à-é])").matcher(okno[idx]).find()) {
                okno[idx] = resultProcKvadStep(okno[idx]);
            }
        }
        for (String o : okno) {     //формируем в строку
            strbul.append(o);
        }

        strokaOkno = strbul.toString();
        strbul.delete(0, strbul.length());

        //при оставшихся символах делим на массив записывам
        okno = strokaOkno.replace("+", " + ").
                replace("−", " − ").split(" ");

        for (int idx = 0; idx < okno.length; idx++) {
            //если не число, то ситаем это действие
            if (Pattern.compile("([*÷])").matcher(okno[idx]).find()) {
                okno[idx] = resultMultDivid(okno[idx]);
            }
        }

        for (String o : okno) {     //формируем в строку
            strbul.append(o);
        }
        return resulPlusMinus(strbul.toString());
    }

    //метод для сложения и вычитания всех оставшихся значений после остальных расчетов
    private String resulPlusMinus(String strok) {
        //разбиваем строку по пробелу при " + " и " − "
        String[] in;
        in = strok.replace("+", " + ").replace("−", " − ").
                replace(",", ".").split(" ");

        //цикл перебора масива представляющий действие
        double num = 0;
        // A number, signed and in any form that String.valueOf(double) gives, is stored, added or
        // subtracted according to the operator before it; the first number simply sets num, and a
        // first percent its hundredth.
        int ak = 0;     //признак действия: "0" первый, "1" сложение, "2" вычитание

        for (String aIn : in) {
            if (Pattern.compile("-?(\\d+\\.?\\d*(E-?\\d+)?|Infinity)|NaN").matcher(aIn).matches()) {
                switch (ak) {
                    case 0:
                        num = Double.valueOf(aIn);
                        break;
                    case 1:
                        num = num + Double.valueOf(aIn);
                        break;
                    case 2:
                        num = num - Double.valueOf(aIn);
                        break;
                }
            } else if (Pattern.compile("\\d+\\.?\\d*%").matcher(aIn).matches()) { //если число и "%"
                switch (ak) {
                    case 0:
                        num = Double.valueOf(aIn.replace("%", "")) / 100;
                        break;
                    case 1:
                        num = num + num * Double.valueOf(aIn.replace("%", "")) / 100;
                        break;
                    case 2:
                        num = num - num * Double.valueOf(aIn.replace("%", "")) / 100;
                        break;
                }
            } else if (aIn.equals("+")) {
                ak = 1;
            } else {
                ak = 2;
            }
        }
        return String.valueOf(num);
    }

    private String resultMultDivid(String actoin) {
        String[] acs;
        double num = 0;
        acs = actoin.replace("*", " * ").replace("÷", " ÷ ").
                replace(",", ".").replace("%", "E-2").split(" ");

        // Tokens with a digit, Infinity and NaN are operands, a trailing "%" taking a hundredth of
        // the number as the exponent E-2; any other token that isn't "*" is treated as ÷.
        int ak = 0;

        for (String ac1 : acs) {
            if (Pattern.compile("([0-9]|Infinity|NaN)").matcher(ac1).find()) {
                switch (ak) {
                    case 0:
                        num = Double.valueOf(ac1);
                        break;
                    case 1:
                        num = num * Double.valueOf(ac1);
                        break;
                    case 2:
                        // Division by zero follows double rules and gives Infinity or NaN rather
                        // than an exception.
                        num = num / Double.valueOf(ac1);
                        break;
                }
            } else if (ac1.equals("*")) {
                ak = 1;
            } else {
                ak = 2;
            }
        }
        return String.valueOf(num);
    }

    private String resultProcKvadStep(String actoin) {
        String ecuation = actoin;
        double num;
        //если есть "sqrt"
        if (actoin.contains("√")) {
            num = Math.sqrt(Double.valueOf(actoin.replace("√", "")));
            //если есть "cbrt"
        } else if (actoin.contains("¬")) {
            num = Math.cbrt(Double.valueOf(actoin.replace("¬", "")));
        }//если число до "^" и после
        else if (Pattern.compile("([à-é])").matcher(actoin).find()) {
            StringBuilder sa = new StringBuilder();
            StringBuilder sb = new StringBuilder();
            char[] ch;
            ch = actoin.toCharArray();

            for (int i = 0; i < ch.length; i++) {
                //если символ не цифра, то это степень
                if (ch[i] > '9') {
                    sb.append(decodingSumbol(ch[i]));
                } else {
                    sa.append(ch[i]);
                }

            }
            num = Math.pow(Double.valueOf(sa.toString()), Double.valueOf(sb.toString()));
            //если символ "%"
        } else {
            // "a%b" gives a percent of b, e.g. "10%50" is 5; a lone "10%" is returned as is for
            // resulPlusMinus to apply.
            String[] ack = ecuation.split("(%)");
            //если есть "%" сделать [0]% от [1]
            if (ack.length <= 1) return ecuation;
            num = (Double.valueOf(ack[1]) * Double.valueOf(ack[0])) / 100;
        }
        // The format has no "." before the rounding digits, so it sets a width rather than decimal
        // places and keeps the default precision.
        ecuation = String.format("%" + MainActivity.rounding + "f", num);
        return ecuation;
    }

    private String resultTrigonometry(String actoin) {
        // The token is expected as name, "º", then the value, e.g. "sinº30"; a name other than sin
        // or cos means tan.
        String[] ack = actoin.split("º");
        double num = Double.valueOf(ack[1]);
        // если градусы, переводим в радианы
        if (MainActivity.grad_rad == 1) {
            num = num * (Math.PI / 180);
        }

        if (ack[0].equals("sin")) {
            num = Math.sin(num);
        } else if (ack[0].equals("cos")) {
            num = Math.cos(num);
        } else num = Math.tan(num);

        return String.valueOf(num);
    }

    private String resultLog(String actoin) {
        double num = Double.valueOf(actoin.replace("㏒", ""));
        return String.valueOf(Math.log10(num));
    }

    private String resultPi() {
        return String.valueOf(Math.PI);
    }


    public void deleteSumbol() {
        String s = tvOkno.getText().toString();
        if (s.length() > 1) {
            //если после символа "^", удаляем
            if (Pattern.compile("([à-é]$)").matcher(s).find()) {
                s = s.substring(0, s.length() - 1);
            } else if (s.endsWith("º")) {
                // A token ending in "º" is removed together with its three-letter function name.
                s = s.substring(0, s.length() - 4);
            } else if (s.endsWith(")")) {
                s = s.substring(0, s.length() - 1);
            } else s = s.substring(0, s.length() - 1);

            //если после удаляшки нет символа ^, выставляем что последний символ заглавный
            if (!Pattern.compile("([à-é]$)").matcher(s).find()) {
                // If the new end is not an exponent letter, digit input returns to normal mode.
                upperCase = true;
            }
            tvOkno.setText(s);

        } else {
            // Deleting the last remaining character shows "0" instead of an empty window.
            tvOkno.setText("0");
        }
    }


    //кодировка символа в степень
    private String codingSumbol(int sumb) {
        String s;
        switch (sumb) {
            case 0:
                s = "à";
                break;
            case 1:
                s = "á";
                break;
            case 2:
                s = "â";
                break;
            case 3:
                s = "ã";
                break;
            case 4:
                s = "ä";
                break;
            case 5:
                s = "å";
                break;
            case 6:
                s = "æ";
                break;
            case 7:
                s = "ç";
                break;
            case 8:
                s = "è";
                break;
            default:
                s = "é";
                break;
        }
        return s;
    }

    //декодировка степени в её значение
    private String decodingSumbol(char sumb) {
        String s;
        switch (sumb) {
            case 'à':
                s = "0";
                break;
            case 'á':
                s = "1";
                break;
            case 'â':
                s = "2";
                break;
            case 'ã':
                s = "3";
                break;
            case 'ä':
                s = "4";
                break;
            case 'å':
                s = "5";
                break;
            case 'æ':
                s = "6";
                break;
            case 'ç':
                s = "7";
                break;
            case 'è':
                s = "8";
                break;
            default:
                s = "9";
                break;
        }
        return s;
    }

    public void setUpperCase(boolean upperCase) {
        this.upperCase = upperCase;
    }


}
