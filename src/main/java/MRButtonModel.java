/*
 * Button model that stores an occurrence number, defaulting to 1, alongside the mnemonic key set
 * by the two-argument setMnemonic.
 */
import javax.swing.DefaultButtonModel;

class MRButtonModel extends DefaultButtonModel {
	protected int occurrence;

	public MRButtonModel() {
		super();
		setOccurence(1);
	}
 
  	public void setMnemonic(int occurrence, int key){
		this.occurrence = occurrence;
		setMnemonic(key);
	}
	
	public int getOccurrence(){
		return occurrence;
	}
	
	public void setOccurence(int i){
		occurrence = i;
	}
	

}
