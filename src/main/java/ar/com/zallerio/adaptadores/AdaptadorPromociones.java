/*
 * Shows promotions, or reserved coupons, as rows in a RecyclerView and decides which parts of each
 * row are visible. onBindViewHolder fills a row from the item at its position and stores that item
 * in the Holder, whose listeners read it when tapped. For a reservation, validity is computed by
 * calcularLimite, and esUtilizable uses the same limit to decide whether the coupon can still be
 * used. Callers give the list with setItems, then adjust single rows with actualizar and quitar;
 * deleting a coupon through its row's button removes it from the same list after the server
 * confirms.
 */
package ar.com.zallerio.adaptadores;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Promocion;
import ar.com.zallerio.modelo.ReservaPromocion;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class AdaptadorPromociones extends RecyclerView.Adapter<AdaptadorPromociones.Holder> {

    private View.OnClickListener clickListener;
    /**
     * Fixed for the adapter's life; when true every item is treated as a ReservaPromocion and rows
     * show a use button instead of the quota.
     */
    private boolean esCupon;
    private View.OnClickListener devolverCuponListener;
    /**
     * The list passed to setItems is kept by reference, and actualizar, quitar and the delete
     * button change it in place.
     */
    private List<? extends Promocion> items = new LinkedList<>();

    public AdaptadorPromociones(View.OnClickListener clickListener,
                                boolean esCupon,
                                View.OnClickListener devolverCuponListener) {
        this.clickListener = clickListener;
        this.esCupon = esCupon;
        this.devolverCuponListener = devolverCuponListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promocion, parent, false));
    }

    // Last instant of the fifth day after the reservation
    private Date calcularLimite(ReservaPromocion promocion) {
        // Uses the device's default time zone. A reservation made at 14:00 on some day gives
        // 23:59:59.999 five days later; adding to DAY_OF_YEAR rolls over into the next month or
        // year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(promocion.getFechaReserva()));
        calendar.add(Calendar.DAY_OF_YEAR, 5);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Dates are shown as day/month/year in the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Promocion promocion = items.get(position);
        // A missing quota counts as 0, so the row shows "Agotado" and, for plain promotions, hides
        // the reserve area.
        Integer cupoDisponible = promocion.getCupo() != null ? promocion.getCupo() : 0;

        // Stored so the holder's click listeners act on the item currently bound to this row.
        holder.promocion = promocion;
        holder.titulo.setText(promocion.getTitulo());
        holder.descripcion.setText(promocion.getDescripcion());
        holder.condiciones.setText(promocion.getCondiciones());
        holder.disponibles.setText(cupoDisponible.equals(0) ? "Agotado" : String.valueOf(cupoDisponible));

        if (promocion instanceof ReservaPromocion) {
            ReservaPromocion rp = (ReservaPromocion) promocion;
            // The validity shown for a reservation is the computed limit, not the promotion's own
            // end date.
            Date limite = calcularLimite(rp);
            holder.validez.setText("Hasta el " + formatter.format(limite));

            // An already used coupon shows only the "used" label; the return, reserve and expired
            // areas are all hidden.
            if (rp.getFechaUtilizacion() != null) {
                holder.cuponUtilizado.setVisibility(View.VISIBLE);
                holder.devolverCupon.setVisibility(View.GONE);
                holder.layoutReservar.setVisibility(View.GONE);
                holder.layoutCaducado.setVisibility(View.GONE);
            } else {
                holder.cuponUtilizado.setVisibility(View.GONE);

                // The return button appears only while the coupon can still be used, checked
                // against the current time at bind time.
                if (esUtilizable(rp)) {
                    holder.devolverCupon.setVisibility(View.VISIBLE);
                } else {
                    holder.devolverCupon.setVisibility(View.GONE);
                }

                // After the limit the row shows the expired area in place of the reserve area; the
                // row is only updated when it is bound again.
                if (new Date().after(limite)) {
                    holder.layoutReservar.setVisibility(View.GONE);
                    holder.layoutCaducado.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutReservar.setVisibility(View.VISIBLE);
                    holder.layoutCaducado.setVisibility(View.GONE);
                }
            }
        } else {
            // Plain promotions never show the expired area; only the quota decides whether
            // reserving is offered.
            if (cupoDisponible.equals(0)) {
                holder.layoutReservar.setVisibility(View.GONE);
            } else {
                holder.layoutReservar.setVisibility(View.VISIBLE);
            }

            holder.layoutCaducado.setVisibility(View.GONE);
            holder.validez.setText("Hasta el " + formatter.format(promocion.getFechaHasta()));
        }

        GlideApp.with(holder.itemView.getContext())
                .load(promocion.getFoto())
                .into(holder.fotoPromocion);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<? extends Promocion> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void actualizar(Promocion promocion) {
        // Relies on Promocion.equals; if the item is not in the list, indexOf returns -1 and get
        // throws.
        int position = items.indexOf(promocion);

        // Only the quota is copied onto the held item, so other fields keep their old values.
        items.get(position).setCupo(promocion.getCupo());
        notifyItemChanged(position);
    }

    public void quitar(ReservaPromocion promocion) {
        // The position is read before removal, because after remove the index no longer points at
        // the item.
        int position = items.indexOf(promocion);

        items.remove(promocion);
        notifyItemRemoved(position);
    }

    /**
     * Inner, not static, so its listeners can reach items, esCupon and the adapter's notify
     * methods.
     */
    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.fotoPromo)
        ImageView fotoPromocion;
        @BindView(R.id.tituloPromocion)
        TextView titulo;
        @BindView(R.id.descripcionPromo)
        TextView descripcion;
        @BindView(R.id.validez)
        TextView validez;
        @BindView(R.id.condiciones)
        TextView condiciones;
        @BindView(R.id.textoBoton)
        TextView textoBoton;
        @BindView(R.id.botonAccion)
        View botonAccion;
        @BindView(R.id.botonEliminar)
        View botonEliminar;
        @BindView(R.id.layoutCaducado)
        View layoutCaducado;
        @BindView(R.id.layoutReservar)
        View layoutReservar;
        @BindView(R.id.labelDisponibles)
        TextView labelDisponibles;
        @BindView(R.id.disponibles)
        TextView disponibles;
        @BindView(R.id.devolverCupon)
        View devolverCupon;
        @BindView(R.id.cuponUtilizado)
        TextView cuponUtilizado;
        Promocion promocion;


        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Deletes the coupon on the server first; the row is removed locally only in ok, and
            // on error the list stays unchanged.
            botonEliminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    API.getInstance().borrarMiCupon((ReservaPromocion) promocion, new FirebaseMarketCallback() {
                        @Override
                        public void ok() {
                            // Looks the item up again at callback time, since its position may
                            // have moved while the request was running.
                            int position = items.indexOf(promocion);
                            items.remove(promocion);
                            notifyItemRemoved(position);
                        }

                        @Override
                        public void error(Throwable error) {
                        }
                    });
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag carries the bound item to the shared listener, which has only the
                    // View to go on.
                    v.setTag(promocion);

                    // In coupon mode a tap only counts while esUtilizable holds; otherwise the
                    // promotion must have a quota that is not null and not 0.
                    if (esCupon) {
                        if (esUtilizable((ReservaPromocion) promocion)) {
                            clickListener.onClick(v);
                        }
                    } else if (promocion.getCupo() != null && !promocion.getCupo().equals(0)) {
                        clickListener.onClick(v);
                    }
                }
            });

            devolverCupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same tag hand-off as the row click; the tap is ignored when no return
                    // listener was given.
                    v.setTag(promocion);

                    if (devolverCuponListener != null) {
                        devolverCuponListener.onClick(v);
                    }
                }
            });

            // Done once per holder, because esCupon cannot change after construction.
            if (esCupon) {
                labelDisponibles.setVisibility(View.GONE);
                disponibles.setVisibility(View.GONE);
                textoBoton.setText(R.string.utilizar);
            }
        }
    }

    /**
     * True only before the limit from calcularLimite and while no use date is set; the limit is
     * reached at 23:59:59.999 on the fifth day.
     */
    private boolean esUtilizable(ReservaPromocion reserva) {
        Date limite = calcularLimite(reserva);
        return new Date().before(limite) && reserva.getFechaUtilizacion() == null;
    }

}
