package com.home.vlad.dial;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.home.vlad.calcul.R;

// класс адаптера
class MyAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    String[] object;
    /**
     * The font is loaded once and reused for each row.
     */
    Typeface tf;

    MyAdapter(Context context, String[] object) {
        // сохраняем данные, object - массив для заполнения списка
        this.context = context;
        this.object = object;
        // получаем LayoutInflater из системных сервисов один раз,
        // чтобы не создавать его заново для каждого запроса
        // в методе getView()
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Throws if the font file is missing from assets.
        tf = Typeface.createFromAsset(context.getAssets(),"fonts/vlad.ttf");
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return object.length;
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return object[position];
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses a recycled row view when there is one and inflates only when there isn't.
        if (view == null) {
            view = inflater.inflate(R.layout.dial_list_textview, parent, false);
        }

        TextView tvObject = view.findViewById(R.id.textListDial);
        // Font and text are set on every call because a reused view may still show another row's
        // values.
        tvObject.setTypeface(tf);
        tvObject.setText(object[position]);
        return view;
    }
}
