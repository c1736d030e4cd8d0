/*
 * Binds a shared list of modositoktype rows to a BounceListView; each row shows names, price,
 * current count, total and a plus and a minus button. A button carries its row position as a tag.
 * A click changes that row's aktdarab and redraws just that row through sorfrissites. Then, if the
 * host activity is a FullscreenActivity or kotmodactivity, it shifts the aktpont of each entry in
 * the host's aktcsoportok whose modcsoportid matches the row's modositocsid, and calls the host's
 * modcsoportellenor. The list is held by reference, so count changes show in the caller's list.
 */
package hu.melvelix;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class modositokadapter extends BaseAdapter
{  
  public ArrayList<modositoktype> modositolist;
  Activity activity;  
  
  /**
   * The list view that sorfrissites redraws rows in; its adapter's getView does the rebinding.
   */
  public BounceListView modositolista;

  View.OnClickListener pluszgombclick=new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      try
      {
        // getView sets the tag to the row position on every bind, so after recycling it names the
        // row currently shown.
        int sorszam=Integer.parseInt(v.getTag().toString());
        
        modositolist.get(sorszam).aktdarab++;
        sorfrissites(sorszam);
        
        if(activity instanceof FullscreenActivity)
        {
          //A módosító csoportjának pontszáma nő
          for(int i=0;i<((FullscreenActivity)activity).aktcsoportok.size();i++)
          {
            // Every matching group is raised, and a row with a null modositocsid raises none;
            // modcsoportellenor is still called afterwards.
            if(modositolist.get(sorszam).modositocsid!=null && 
                ((FullscreenActivity)activity).aktcsoportok.get(i).modcsoportid==modositolist.get(sorszam).modositocsid)
              ((FullscreenActivity)activity).aktcsoportok.get(i).aktpont++;
          }
                    
          ((FullscreenActivity)activity).modcsoportellenor();
        }
        else if(activity instanceof kotmodactivity)
        {
          for(int i=0;i<((kotmodactivity)activity).aktcsoportok.size();i++)
          {
            if(modositolist.get(sorszam).modositocsid!=null && 
                ((kotmodactivity)activity).aktcsoportok.get(i).modcsoportid==modositolist.get(sorszam).modositocsid)
              ((kotmodactivity)activity).aktcsoportok.get(i).aktpont++;
          }
                    
          ((kotmodactivity)activity).modcsoportellenor();
        }
        
      }
      catch (Exception e)
      {
        globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(),activity);
      }          
    }
  };

  View.OnClickListener minuszgombclick=new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      try
      {
        int sorszam=Integer.parseInt(v.getTag().toString());

        // At zero the click does nothing, so this button never takes aktdarab below zero and
        // leaves group points untouched.
        if(modositolist.get(sorszam).aktdarab<=0)
          return;
        
        modositolist.get(sorszam).aktdarab--;
        sorfrissites(sorszam);
        
        if(activity instanceof FullscreenActivity)
        {
          //A módosító csoportjának pontszáma csökken
          for(int i=0;i<((FullscreenActivity)activity).aktcsoportok.size();i++)
          {
            // Mirrors the plus handler: each group matching the row's modositocsid loses one
            // point.
            if(modositolist.get(sorszam).modositocsid!=null && 
                ((FullscreenActivity)activity).aktcsoportok.get(i).modcsoportid==modositolist.get(sorszam).modositocsid)
              ((FullscreenActivity)activity).aktcsoportok.get(i).aktpont--;
          }
          
          ((FullscreenActivity)activity).modcsoportellenor();
        }
        else if(activity instanceof kotmodactivity)
        {
          for(int i=0;i<((kotmodactivity)activity).aktcsoportok.size();i++)
          {
            if(modositolist.get(sorszam).modositocsid!=null && 
                ((kotmodactivity)activity).aktcsoportok.get(i).modcsoportid==modositolist.get(sorszam).modositocsid)
              ((kotmodactivity)activity).aktcsoportok.get(i).aktpont--;
          }

          ((kotmodactivity)activity).modcsoportellenor();
        }

      }
      catch (Exception e)
      {
        globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(),activity);
      }
    }
  }; 
  
  public void sorfrissites(int i)
  {
    try
    {
      // The list holds views only for visible rows, so the child index is the position minus the
      // first visible one: first visible 3 and row 5 give child 2. For an off-screen row
      // getChildAt returns null, and getView then builds a view that is never attached.
      int firstListItemPosition=modositolista.getFirstVisiblePosition();

      //Sor frissítés
      View view = modositolista.getChildAt(i - firstListItemPosition);
      // Calling getView with the existing child rebinds it in place instead of refreshing the
      // whole list.
      modositolista.getAdapter().getView(i, view, modositolista);
    }
    catch (Exception e)
    {
      globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(),activity);
    }  
  }
  
  public modositokadapter(Activity activity, ArrayList<modositoktype> modositolist, BounceListView modositolista)
  {
    super();
    this.activity = activity;
    this.modositolist = modositolist;
    this.modositolista = modositolista;
  }

  @Override
  public int getCount() 
  {    
    return modositolist.size();
  }

  @Override
  public Object getItem(int position) 
  {    
    return modositolist.get(position);
  }

  @Override
  public long getItemId(int position) 
  {    
    // Row ids are just positions, so they change whenever the list order changes.
    return position;
  }

  /**
   * Caches a row's child views on the row view's tag so that rebinding skips the findViewById
   * lookups.
   */
  public class ViewHolder 
  {
    public TextView modcsoportnev;
    public TextView darabszoveg;
    public TextView modosito_nev;
    
    public TextView felar;
    public TextView aktdarab;
    public TextView osszdarab;
    
    public RelativeLayout modossorhatter;
  
    public feketegomb pluszgomb,minuszgomb;
  
    public View vonal;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) 
  {

    try
    {
      final LayoutInflater inflater = activity.getLayoutInflater();

      final ViewHolder holder;
      // A new row view is inflated and wired once. The two listeners are shared objects, so reused
      // views need no rewiring.
      if (convertView == null) 
      {
        convertView = inflater.inflate(R.layout.modosito_sor, parent, false);

        holder = new ViewHolder();
        holder.modcsoportnev = convertView.findViewById(R.id.modcsoportnev);
        holder.darabszoveg = convertView.findViewById(R.id.darabszoveg);
        holder.modosito_nev = convertView.findViewById(R.id.modosito_nev);
        
        holder.felar = convertView.findViewById(R.id.felar);
        holder.aktdarab = convertView.findViewById(R.id.aktdarab);
        holder.osszdarab = convertView.findViewById(R.id.osszdarab);

        holder.modossorhatter=convertView.findViewById(R.id.modossorhatter); 
        
        holder.pluszgomb = convertView.findViewById(R.id.pluszgomb);
        holder.minuszgomb = convertView.findViewById(R.id.minuszgomb);
  
        //Gombok betűmérete
        holder.pluszgomb.betumeret=22;
        holder.minuszgomb.betumeret=26;
        
        holder.minuszgomb.setOnClickListener(minuszgombclick);
        holder.pluszgomb.setOnClickListener(pluszgombclick);
        
        holder.vonal=convertView.findViewById(R.id.vonal);    

        convertView.setTag(holder);
      }
      else 
      {
        holder = (ViewHolder) convertView.getTag();
      }

      modositoktype o=modositolist.get(position);   
      
      
      holder.modosito_nev.setText(o.modosito_nev);

      // Tags are reset on every bind because a recycled row may now show a different position.
      holder.pluszgomb.setTag(position);
      holder.minuszgomb.setTag(position);
      
      holder.modcsoportnev.setText(o.modcsoportnev);
      holder.felar.setText(globals.szamformaz(o.felar));
      holder.aktdarab.setText(String.valueOf(o.aktdarab));
      holder.osszdarab.setText(String.valueOf(globals.szamformaz(o.osszdarab())));

      // Rows with a count are tinted light green. Others are set back to globals.fehercolor, which
      // a recycled, previously tinted view needs.
      if(o.aktdarab>0)
        holder.modossorhatter.setBackgroundColor(Color.argb(255, 144, 238, 144));
      else
        holder.modossorhatter.setBackgroundColor(globals.fehercolor);
      
      // modcsopcolor 0 gives green text, 1 gives red, and any other value gives
      // globals.feketecolor.
      if(o.modcsopcolor==0)
        holder.modcsoportnev.setTextColor(Color.argb(255, 50, 170, 50));
      else if(o.modcsopcolor==1)
        holder.modcsoportnev.setTextColor(Color.argb(255, 170, 50, 50));   
      else 
        holder.modcsoportnev.setTextColor(globals.feketecolor);
      
      // With no limits the label gets weight 0 and gives up its share of the row; otherwise it
      // gets weight 1. The cast requires darabszoveg's parent to be a LinearLayout.
      if(o.darabszoveg().equals(""))
      {
        holder.darabszoveg.setText("");
        
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)holder.darabszoveg.getLayoutParams();
        lp.weight=0;
        holder.darabszoveg.setLayoutParams(lp);  
      }
      else
      {
        holder.darabszoveg.setText(o.darabszoveg());

        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)holder.darabszoveg.getLayoutParams();
        lp.weight=1;
        holder.darabszoveg.setLayoutParams(lp);
      }


      // INVISIBLE keeps the line's space, so the row height stays the same whether or not the line
      // shows.
      if(o.vonalvis==1)
        holder.vonal.setVisibility(View.VISIBLE);
      else
        holder.vonal.setVisibility(View.INVISIBLE);
      
    }
    catch (Exception e)
    {
      globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(),activity);
    }
    // Returned even after a caught exception, with whatever binding had completed.
    return convertView;

  }

}
