package com.obdera.doquestioncore.widget.calculator;

import com.obdera.log.Logger;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 功能描述：计算工具类
 */

public class Arith
{
    //默认除法运算精度
    private static final int DEF_DIV_SCALE = 10;
    private static final String DIV_OPTION = "0";
    //这个类不能实例化
    private Arith()
    {
    }

    /**
     * 提供精确的加法运算。double 加
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static String add(double v1,double v2)
    {
        // Going through Double.toString gives BigDecimal the shortest decimal form of the double,
        // so 0.1 becomes exactly 0.1 instead of its long binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return String.valueOf(b1.add(b2));
    }

    /**
     * 提供精确的加法运算。String 加
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static String add(String v1,String v2)
    {
        // Text that is not a plain decimal number makes the BigDecimal constructor throw
        // NumberFormatException; nothing here catches it.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return String.valueOf(b1.add(b2));
    }


    /**
     * 提供精确的减法运算。 double 减
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static String sub(double v1,double v2)
    {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return String.valueOf(b1.subtract(b2));
    }

    /**
     * 提供精确的减法运算。 String 减
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static String sub(String v1,String v2)
    {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return String.valueOf(b1.subtract(b2));
    }

    /**
     * 提供精确的乘法运算。 double 乘
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static String mul(double v1,double v2)
    {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return String.valueOf(b1.multiply(b2));
    }

    /**
     * 提供精确的乘法运算。 String 乘
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static String mul(String v1,String v2)
    {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return String.valueOf(b1.multiply(b2));
    }


    /**
     * 提供（相对）精确的除法运算，当发生除不尽的时候，由scale参数指
     * 定精度，以后的数字四舍五入。double 除
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static String div(double v1,double v2)
    {
        return div(v1,v2, DEF_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的时候，由scale参数指
     * 定精度，以后的数字四舍五入。 String 除
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static String div(String v1,String v2)
    {
        return div(v1,v2, DEF_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static String div(double v1,double v2,int scale)
    {
        if (scale < 0)
        {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }

        // A zero divisor is logged and gives "0" instead of throwing, so callers cannot tell it
        // apart from a real zero quotient.
        if (v2 == 0)
        {
            Logger.error("Arith","The scale must be not zero");
            return "0";
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The result is rounded half-up at scale, then trailing zeros are stripped and it is
        // written without an exponent, e.g. 1/4 gives "0.25" and 20/2 gives "10".
        return new BigDecimal(String.valueOf(b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP)))
                .stripTrailingZeros().toPlainString();
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static String div(String v1,String v2,int scale)
    {
        if (scale < 0)
        {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Only the literal "0" is caught here; forms such as "0.0" or "00" are caught by the
        // doubleValue test below.
        if (DIV_OPTION.equals(v2))
        {
            Logger.error("Arith","The div must be not zero");
            return "0";
        }
        BigDecimal bigDecimal1 = new BigDecimal(v1);
        BigDecimal bigDecimal2 = new BigDecimal(v2);
        Double doubleValue = bigDecimal2.doubleValue();
        if (0.0 == doubleValue)
        {
            Logger.error("Arith","The div must be not zero" + doubleValue);
            return "0";
        }

        BigDecimal bigDecimal = null;
        try{
            // Exact division is tried first and throws ArithmeticException for non-terminating
            // quotients such as 1/3. So terminating results keep every digit even beyond scale,
            // e.g. 1/1024 stays 0.0009765625 with scale 5.
            bigDecimal = bigDecimal1.divide(bigDecimal2);
        }catch(Exception e){
            bigDecimal = bigDecimal1.divide(bigDecimal2,scale,BigDecimal.ROUND_HALF_UP);
        }

        return new BigDecimal(String.valueOf(bigDecimal))
                .stripTrailingZeros().toPlainString();

    }


    /**
     * 提供精确的小数位四舍五入处理。
     * @param v1 需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static String round(double v1,int scale)
    {
        if (scale < 0)
        {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal("1");
        // Dividing by 1 at scale only rounds half-up, and trailing zeros are kept: 2.345 at scale
        // 2 gives "2.35", and 2.5 gives "2.50".
        return String.valueOf(b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP));
    }

    /**
     * 提供精确的小数位四舍五入处理。
     * @param v1 需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static String round(String v1,int style,int scale)
    {
        if (scale < 0)
        {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal("1");
        return String.valueOf(b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP));
    }



    /**
     * 取小数点后5位，无法计算时返回"error"
     */
    public static String sqrt(String strSource,int scale)
    {
        if (scale < 0)
        {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        double val;
        try
        {
            // Unparsable text and negative values both give "error". The result always has 5
            // decimals whatever scale is, once it passes the sign check.
            double value = Double.valueOf(strSource);
            // 负数不能开根号
            if (value < 0.0)
                return "error";
            val = Math.sqrt(value);
        }
        catch (Exception e)
        {
            return "error";
        }
        return formatDoubleNum(val,5);
    }

    /**
     * 返回val保留distNum个小数
     */
    public static String formatDoubleNum(double val,int distNum)
    {
        // The length minus the index of '.' counts the dot too, so "2.0" gives 2 and is returned
        // unchanged. Longer forms go through DecimalFormat, which rounds half-even: sqrt(2)
        // becomes "1.41421", and "1.2345" becomes "1.23450".
        String sqrt = Double.toString(val);
        // 取小数点后distNum位
        if (sqrt.length() - sqrt.indexOf(".") < distNum)
            return sqrt;
        else
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < distNum; i++)
            {
                sb.append("0");
            }
            String strFormat = "0." + sb.toString();
            DecimalFormat df = new DecimalFormat(strFormat);
            return df.format(val);
        }
    }
}
