package jlf;

// ジョブ(IDは JLF_Making.job_id のビット、Item.get_job() でマスクされる)
// データファイルは無いので表はクラスに持つ
final class Job{
	private static final String[] NAME = {"戦士","武道家","魔法使い","盗賊","僧侶","賢者","勇者","君主"};
	// 1レベルあたりの成長 (HP/50,MP/5,力,体力,魔力,精神,早さ,運)  JLF_Making.JL_job と同じ値
	private static final double[][] SEICHOU = {
		{1.3 ,0.35,1.4,1.4 ,0.2,0.35,0.7 ,0.3},
		{1.4 ,0.30,1.1,0.9 ,0.2,0.30,1.3 ,0.5},
		{0.7 ,1.3 ,0.2,0.45,1.3,1.1 ,0.75,0.2},
		{0.9 ,0.50,0.8,0.7 ,0.4,0.40,1.4 ,0.4},
		{0.75,1.2 ,0.3,0.5 ,1.1,1.3 ,0.65,0.2},
		{0.8 ,1.4 ,0.4,0.5 ,1.4,1.4 ,0.4 ,0.2},
		{1.0 ,1.1 ,1.2,1.0 ,1.1,0.8 ,0.9 ,0.4},
		{1.0 ,1.0 ,1.0,1.0 ,1.0,1.2 ,0.6 ,0.2}
	};
	private short id;
	private int n;

	Job(short id){
		this.id=id;
		n=0;
		while(n<7&&(1<<n)!=id)n++;
	}
	short get_id(){return id;}
	String get_name(){return NAME[n];}
	// Mikataの能力値は8倍で持っているので成長も8倍
	double get_maxhp(){return SEICHOU[n][0]*8;}
	double get_maxmp(){return SEICHOU[n][1]*8;}
	double get_chikara(){return SEICHOU[n][2]*8;}
	double get_tairyoku(){return SEICHOU[n][3]*8;}
	double get_maryoku(){return SEICHOU[n][4]*8;}
	double get_seishin(){return SEICHOU[n][5]*8;}
	double get_hayasa(){return SEICHOU[n][6]*8;}
	double get_un(){return SEICHOU[n][7]*8;}
}
