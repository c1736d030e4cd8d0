/*
 * Turns four lists of tables, locked, virtual, open and empty, into one flat list of sortype rows
 * and binds each row to a shared row layout. adatokfrissit rebuilds the rows from these lists and
 * the activity's search text, then notifies the list; getCount, getItem and getView only read the
 * result. Row codes are 0 section header, 6 locked, 1 virtual, 2 open, 4 empty table, 5 section
 * end and 3 spacer. getView shows exactly one of the layout's four parts for each of these codes.
 */
package hu.melvelix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hu.melvelix.asztalterkepActivity.asztaltype;

import java.util.ArrayList;

	 public class asztalterkepadapter extends BaseAdapter {

	    	asztalterkepActivity activity;
	    	BounceListView listview;


	    	/**
	    	 * Filled only by adatokfrissit; row count and row content are read from here.
	    	 */
	    	public ArrayList<sortype> sorok=new ArrayList<sortype>();


	    	/**
	    	 * Held as passed in, so callers update these lists and then call adatokfrissit.
	    	 */
	    	ArrayList<asztaltype> zaroltasztalok;
	    	ArrayList<asztaltype> nyitottasztalok;
	    	ArrayList<asztaltype> uresasztalok;
	    	ArrayList<asztaltype> virtasztalok;

			public asztalterkepadapter(asztalterkepActivity a,  ArrayList<asztaltype> zaroltasztalok_, ArrayList<asztaltype> nyitottasztalok_, ArrayList<asztaltype> uresasztalok_, ArrayList<asztaltype> virtasztalok_,  BounceListView lv) {
		        activity = a;
		        zaroltasztalok=zaroltasztalok_;
		        nyitottasztalok=nyitottasztalok_;
		        uresasztalok=uresasztalok_;
		        virtasztalok=virtasztalok_;

		        listview=lv;
		        // Rows are built at once, so the activity's asztalkereso must already exist when
		        // the adapter is created.
		        adatokfrissit();
		    }

			/**
			 * Each section gets a header, its matching tables, an end row if any matched, then a
			 * spacer; the last section gets no spacer. Example: 1 locked table, 2 virtual of which
			 * 1 matches, no open or empty tables gives 4 + 4 + 2 + 1 = 11 rows.
			 */
			public void adatokfrissit(){
				try {
					sorok.clear();
					sortype ujsor;

                    // The search text and the table names both go through ekezetcsere, trim and
                    // lowercase, so the substring test compares like with like; an empty search
                    // keeps every table.
                    String kereses="";
                    if (activity.asztalkereso.termekkeres.getText()!=null)
                    {
                        kereses=activity.asztalkereso.termekkeres.getText().toString();
                        kereses=globals.ekezetcsere(kereses).trim().toLowerCase();
                    }

					//először z összeállítom a sorokat  FEJLÉC!!
					ujsor=new sortype();
					ujsor.tipus=0;
					ujsor.sorszam=0;
					sorok.add(ujsor);

					// Locked tables ignore the search; sorszam keeps the index in the source list.
					for (int i=0;i<zaroltasztalok.size();i++)
					{
						ujsor=new sortype();
						ujsor.tipus=6;
						ujsor.sorszam=i;
						ujsor.adat=zaroltasztalok.get(i);
						sorok.add(ujsor);
					}

					if (zaroltasztalok.size()>0) {
						ujsor = new sortype();
						ujsor.tipus = 5;
						// getView does not read the sorszam of end rows.
						ujsor.sorszam = 1;
						sorok.add(ujsor);
					}

					ujsor=new sortype();
					ujsor.tipus=3;
					sorok.add(ujsor);

					//FEJLÉC!!
					ujsor=new sortype();
					ujsor.tipus=0;
					ujsor.sorszam=1;
					sorok.add(ujsor);

					// Counts matches only, so a section whose tables are all filtered out gets no
					// end row.
					int virtdarab=0;
					for (int i=0;i<virtasztalok.size();i++)
					{
						asztaltype aktsor=virtasztalok.get(i);

                        if ((kereses.equals("")) || (globals.ekezetcsere(aktsor.asztalnev).trim().toLowerCase().indexOf(kereses)!=-1)){

                            virtdarab=virtdarab+1;

                            ujsor=new sortype();
                            ujsor.tipus=1;
                            // The index is in virtasztalok, not among the matches.
                            ujsor.sorszam=i;
                            ujsor.adat=virtasztalok.get(i);
                            sorok.add(ujsor);
                        }
					}

					if (virtdarab>0) {
						ujsor = new sortype();
						ujsor.tipus = 5;
						ujsor.sorszam = 1;
						sorok.add(ujsor);
					}

					ujsor=new sortype();
					ujsor.tipus=3;
					sorok.add(ujsor);

					//FEJLÉC!!
					ujsor=new sortype();
					ujsor.tipus=0;
					ujsor.sorszam=2;
					sorok.add(ujsor);

					int nyitottdarab=0;
					for (int i=0;i<nyitottasztalok.size();i++)
					{
						asztaltype aktsor=nyitottasztalok.get(i);

                        if ((kereses.equals("")) || (globals.ekezetcsere(aktsor.asztalnev).trim().toLowerCase().indexOf(kereses)!=-1)){
                            nyitottdarab=nyitottdarab+1;

                            ujsor=new sortype();
                            ujsor.tipus=2;
                            ujsor.sorszam=i;
                            ujsor.adat=aktsor;
                            sorok.add(ujsor);
                        }
					}

					if (nyitottdarab>0) {
						ujsor = new sortype();
						ujsor.tipus = 5;
						ujsor.sorszam = 1;
						sorok.add(ujsor);
					}

					ujsor=new sortype();
					ujsor.tipus=3;
					sorok.add(ujsor);

					//FEJLÉC!!
					ujsor=new sortype();
					ujsor.tipus=0;
					ujsor.sorszam=3;
					sorok.add(ujsor);

					int uresdarab=0;
					for (int i=0;i<uresasztalok.size();i++)
					{
						asztaltype aktsor=uresasztalok.get(i);

                        if ((kereses.equals("")) || (globals.ekezetcsere(aktsor.asztalnev).trim().toLowerCase().indexOf(kereses)!=-1)){

                            uresdarab=uresdarab+1;
                            ujsor=new sortype();
                            ujsor.tipus=4;
                            ujsor.sorszam=i;
                            ujsor.adat=aktsor;
                            sorok.add(ujsor);
                        }
					}

					if (uresdarab>0) {
						ujsor = new sortype();
						ujsor.tipus = 5;
						ujsor.sorszam = 1;
						sorok.add(ujsor);
					}

					// Without this the list would not pick up the new sorok.
					notifyDataSetChanged();
				}
				catch (Exception ex)
				{
					globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),activity);
				}
			}
			
			 @Override
			 public View getView(final int position, View convertView, ViewGroup parent) {
				 try
				 {
					    LayoutInflater inflater = activity.getLayoutInflater();

						final ViewHolder holder;
					    // Every row inflates the same layout that holds all four parts, so each
					    // branch sets all four visibilities; otherwise a recycled view could keep
					    // parts of another row type.
					    if (convertView == null)
						 {
							   convertView = inflater.inflate(R.layout.asztalok_sor, parent, false);

 							   holder = new ViewHolder();
							   holder.asztalterkepfejlec=convertView.findViewById(R.id.asztalterkepfejlec);
							   holder.vendegures=convertView.findViewById(R.id.vendegures);
							   holder.normalsor=convertView.findViewById(R.id.normalsor);
							   holder.kezdoido=convertView.findViewById(R.id.kezdoido);
							   holder.asztalnev=convertView.findViewById(R.id.asztalnev);
							   holder.asztalterkepend=convertView.findViewById(R.id.asztalterkepend);

							   convertView.setTag(holder);
						 }
						 else
						 {
							 holder = (ViewHolder) convertView.getTag();
						 }

					sortype item = sorok.get(position);

					if (item.tipus==0)
					{
						holder.asztalterkepend.setVisibility(View.GONE);
						holder.asztalterkepfejlec.setVisibility(View.VISIBLE);
						holder.vendegures.setVisibility(View.GONE);
						holder.normalsor.setVisibility(View.GONE);

						// On a header, sorszam picks the section title.
						if (item.sorszam==0)
						{
							holder.asztalterkepfejlec.vendenev.setText("Zárolt asztalok");

							// The locked header decides by list size, which matches its rows
							// because locked tables are not filtered.
							if (zaroltasztalok.size()==0)
							{
								holder.asztalterkepfejlec.asztalterkepstart.setVisibility(View.GONE);
							}
							else
							{
								holder.asztalterkepfejlec.asztalterkepstart.setVisibility(View.VISIBLE);
							}
						}
						if (item.sorszam==1)
						{
							holder.asztalterkepfejlec.vendenev.setText("Virtuális asztalok");


							// The other headers show their start strip only when the next row is
							// one of their tables. The bounds check covers a final header with
							// nothing after it, as for the empty section when no empty table
							// matches.
							if (position==(sorok.size()-1))
							{
								holder.asztalterkepfejlec.asztalterkepstart.setVisibility(View.GONE);
							}
							else
							{
								sortype nextitem = sorok.get(position+1);

								if (nextitem.tipus==1)
								{
									holder.asztalterkepfejlec.asztalterkepstart.setVisibility(View.VISIBLE);
								}
								else
								{
									holder.asztalterkepfejlec.asztalterkepstart.setVisibility(View.GONE);
								}

							}
						}
						if (item.sorszam==2)
						{
							holder.asztalterkepfejlec.vendenev.setText("Nyitott asztalok");


							if (position==(sorok.size()-1))
							{
								holder.asztalterkepfejlec.asztalterkepstart.setVisibility(View.GONE);
							}
							else
							{
								sortype nextitem = sorok.get(position+1);

								if (nextitem.tipus==2)
								{
									holder.asztalterkepfejlec.asztalterkepstart.setVisibility(View.VISIBLE);
								}
								else
								{
									holder.asztalterkepfejlec.asztalterkepstart.setVisibility(View.GONE);
								}

							}

						}
						if (item.sorszam==3)
						{
							holder.asztalterkepfejlec.vendenev.setText("Üres asztalok");


							if (position==(sorok.size()-1))
							{
								holder.asztalterkepfejlec.asztalterkepstart.setVisibility(View.GONE);
							}
							else
							{
								sortype nextitem = sorok.get(position+1);

								if (nextitem.tipus==4)
								{
									holder.asztalterkepfejlec.asztalterkepstart.setVisibility(View.VISIBLE);
								}
								else
								{
									holder.asztalterkepfejlec.asztalterkepstart.setVisibility(View.GONE);
								}

							}

						}
					}
					else
					if (item.tipus==3)
					{
						// A spacer row between sections shows only the vendegures part.
						holder.asztalterkepend.setVisibility(View.GONE);
						holder.asztalterkepfejlec.setVisibility(View.GONE);
						holder.vendegures.setVisibility(View.VISIBLE);
						holder.normalsor.setVisibility(View.GONE);
					}
					else
					if (item.tipus==1)
					{
						holder.asztalterkepend.setVisibility(View.GONE);
						holder.normalsor.setVisibility(View.VISIBLE);

						holder.asztalterkepfejlec.setVisibility(View.GONE);
						holder.vendegures.setVisibility(View.GONE);

						asztaltype itemm=(asztaltype)item.adat;
						holder.asztalnev.setText(itemm.asztalnev);
						holder.kezdoido.setText(itemm.kezdoido);
					}
					else
					if (item.tipus==2 || item.tipus==6)
					{
						holder.asztalterkepend.setVisibility(View.GONE);
						holder.normalsor.setVisibility(View.VISIBLE);
						holder.asztalterkepfejlec.setVisibility(View.GONE);
						holder.vendegures.setVisibility(View.GONE);

						asztaltype itemm=(asztaltype)item.adat;
						holder.asztalnev.setText(itemm.asztalnev);
						holder.kezdoido.setText(itemm.kezdoido);
					}
					else
					if (item.tipus==4)
					{
						holder.asztalterkepend.setVisibility(View.GONE);
						holder.normalsor.setVisibility(View.VISIBLE);
						holder.asztalterkepfejlec.setVisibility(View.GONE);
						holder.vendegures.setVisibility(View.GONE);

						asztaltype itemm=(asztaltype)item.adat;
						holder.asztalnev.setText(itemm.asztalnev);
						// Cleared because a recycled view may still hold another table's time.
						holder.kezdoido.setText("");
					}
					else
					if (item.tipus==5)
					{
						// End row closing a section that has tables.
						holder.asztalterkepend.setVisibility(View.VISIBLE);
						holder.normalsor.setVisibility(View.GONE);

						holder.asztalterkepfejlec.setVisibility(View.GONE);
						holder.vendegures.setVisibility(View.GONE);
					}

				}
				catch (Exception ex)
				{
					 globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),activity);
				}
				 return convertView;
			 }

			private class ViewHolder {
				  public asztalterkepfejlec asztalterkepfejlec;
				  public RelativeLayout vendegures;
				  public RelativeLayout normalsor;
				  public TextView kezdoido;
				  public TextView asztalnev;
				  public RelativeLayout asztalterkepend;
			 }

			@Override
			public int getCount() {
				    return sorok.size();
			}

			@Override
			public Object getItem(int position) {
				   return sorok.get(position);
			}

			@Override
			public long getItemId(int position) {
				   // Ids are positions, so they change whenever adatokfrissit builds a different
				   // list.
				   return position;
			}

	      /**
	       * adat is the asztaltype for table rows and null for header, end and spacer rows;
	       * sorszam is the section number on headers and the source list index on table rows.
	       */
	      public class sortype
	      {
	    	  public int tipus;
	    	  public int sorszam;
	    	  public Object adat;
	      }

	}
